package io.valribex.android.app.utils;

import android.util.Log;

/**
 * Logcat helpers of the app, with the forms its callers use.
 */
public class ValribexLogger {
    private static final String TAG = "Valribex";

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void i(String message, Throwable error) {
        Log.i(TAG, message, error);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Logs under the caller's class name. */
    public static void e(Object caller, String message, Throwable error) {
        Log.e(caller.getClass().getSimpleName(), message, error);
    }
}
