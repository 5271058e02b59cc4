/*
 * Variant of the executor callback that carries its own response fixed at construction. The
 * objects handed to run and success are cast to BaseRequest, but the work uses the stored request
 * and response. After sending, the listener gets the stored response whether or not checkAfter
 * passes, except when fallback is disallowed and the status is 404.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.DebugLog;

final class CheckedCallback extends Callback {

    final Activity activity;
    final BaseRequest request;
    final BaseResponse2 response;
    final ResultCallback listener;

    CheckedCallback(BaseRequest request, BaseResponse2 response, Activity activity, ResultCallback listener) {
        this.request = request;
        this.response = response;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void fail(Object result, AbsException error) {
        onFailure((BaseRequest) result, error);
    }

    @Override
    public void run(Object data) throws AbsException {
        prepareAndExecute((BaseRequest) data);
    }

    @Override
    public void success(Object result) {
        handleResult((BaseRequest) result);
    }

    /**
     * The type is copied onto the stored response before checkBefore, and a false result skips
     * HttpRemoter.send.
     */
    public void prepareAndExecute(BaseRequest request) throws AbsException {
        response.setType(this.request.getType());
        if (RequestHelper.interceptor.checkBefore(activity, this.request, response)) {
            HttpRemoter.send(this.request, response);
        }
    }

    public void onFailure(BaseRequest request, AbsException error) {
    }

    public void handleResult(BaseRequest result) {
        if (!this.request.isFallbackAllowed() && response.isNotFound()) {
            DebugLog.info("HttpRemoter", response.getClass().getSimpleName() + "服务地址不存在");
        } else if (RequestHelper.interceptor.checkAfter(activity, this.request, response)) {
            if (listener != null) {
                listener.callback(response);
            }
        } else if (listener != null && response != null) {
            listener.callback(response);
        }
    }
}
