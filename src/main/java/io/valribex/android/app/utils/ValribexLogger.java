package io.valribex.android.app.utils;

import android.util.Log;

/**
 * The app's log calls: a tag (or the caller, whose class names the tag) and a message or error.
 */
public class ValribexLogger {

    private static final String TAG = "Valribex";

    public static void e(Object caller, String message, Throwable error) {
        Log.e(caller.getClass().getSimpleName(), message, error);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String message, Throwable error) {
        Log.i(TAG, message, error);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
