/*
 * Callback for API requests: onSuccess receives data and a message, onFailure a retry flag and an
 * error event.
 */
package com.jalrodex.gufengzhuang.http;

/**
 * 接口请求回调
 */
public interface ActionCallbackListener<T> {

    void onSuccess(T data, String msgResult);

    void onFailure(boolean bRetry, String errorEvent);
}
