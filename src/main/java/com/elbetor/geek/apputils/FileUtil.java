package com.elbetor.geek.apputils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The folder for the temporary image files of camera captures and picked images, kept until
     * their upload succeeded.
     */
    public static File getImageDirectory(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** Deletes the temporary image files after an upload succeeded. */
    public static void deleteImageFiles(Context context) {
        File directory = getImageDirectory(context);
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile()) file.delete();
        }
    }
}
