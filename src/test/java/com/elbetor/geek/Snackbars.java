package com.elbetor.geek;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Material keeps its snackbar queue in a static manager that outlives a test, while Robolectric
 * drops the queued messages that would end the snackbar shown last. Left alone, a snackbar of an
 * earlier test would hold back every later one, so tests that read snackbars empty the queue first.
 */
public final class Snackbars {

    private Snackbars() {
    }

    public static void clear() {
        try {
            Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            Method getInstance = manager.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Object instance = getInstance.invoke(null);
            for (String name : new String[]{"currentSnackbar", "nextSnackbar"}) {
                Field field = manager.getDeclaredField(name);
                field.setAccessible(true);
                field.set(instance, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
