/*
 * Result callback for a request, with optional start and finish hooks that do nothing unless
 * overridden.
 */
package com.dornemex.eas.eclite.ui.loading;

/**
 * 请求结果回调。
 */
public abstract class ResultCallback<T> {
    public void onStart(T response) {
    }

    public void onFinish(T response) {
    }

    public abstract void callback(T response);
}
