package com.elbetor.geek;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.elbetor.geek.dagger.component.DaggerApplicationComponent;
import com.elbetor.geek.dagger.modules.NetworkModule;
import com.elbetor.geek.preference.AppPreferences;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * What tests of screens share: they run one after another in one process, with the app's network
 * calls on background threads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Material keeps its snackbar queue in a static manager that outlives a test, while Robolectric
     * drops the queued messages that would end the snackbar shown last. Left alone, a snackbar of an
     * earlier test would hold back every later one, so tests that read snackbars empty it first.
     */
    public static void clearSnackbars() {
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

    /**
     * LocalBroadcastManager keeps its receivers in a static instance that outlives a test, so the
     * screens of earlier tests, with their old sessions, would still take a broadcast: tests that
     * send one start from a new instance.
     */
    public static void clearLocalBroadcasts() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Geek 901 completes the job at a flat rate of $120 ($96.00 after data.json's commission). */
    public static void completeAtAFlatRate(JsonObject job) {
        job.addProperty("typeOfEstimates", 1);
        job.addProperty("flatRateByGeek", "120");
        complete(job);
    }

    /** Geek 901, signed in, completes the job through the stand-in's finish route, as the app's Finish job does. */
    public static void complete(JsonObject job) {
        job.addProperty("geekId", 901);
        job.addProperty("statusOfJob", 8);
        try {
            HttpURLConnection finish = (HttpURLConnection) new URL(NetworkModule.BASE_URL + "jobs/" + job.get("jobRequestId").getAsInt() + "/finish?isCompleted=true").openConnection();
            finish.setRequestMethod("PUT");
            finish.setRequestProperty("Authorization", "Bearer " + AppPreferences.getPreferenceInstance(RuntimeEnvironment.getApplication()).getAuthToken());
            if (finish.getResponseCode() != 200) throw new AssertionError("finish: " + finish.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the calls a test left running finish before the stand-in is reset: an answer arriving
     * later (a 401 for a token of the old state) would end the next test's session. A fixed pause
     * could end first on a busy machine, so this waits until neither of the app's HTTP clients has
     * a call running, a second on end, as an answer handled on the main looper may start the next.
     */
    public static void settle() {
        OkHttpClient api = apiClient();
        for (int quiet = 0, i = 0; quiet < 20 && i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean running = api.dispatcher().runningCallsCount() > 0 || AndroidNetworking.client().dispatcher().runningCallsCount() > 0;
            quiet = running ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The one client that the app's Dagger component hands to Retrofit. */
    @SuppressWarnings("unchecked")
    private static OkHttpClient apiClient() {
        try {
            Field provider = DaggerApplicationComponent.class.getDeclaredField("provideOkHttpClientInstanceProvider");
            provider.setAccessible(true);
            return ((Provider<OkHttpClient>) provider.get(ElbeTorApplication.getApp().getDaggerAppComponent())).get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
