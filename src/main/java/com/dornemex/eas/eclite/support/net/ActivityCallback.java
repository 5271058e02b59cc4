/*
 * Adapts the asynchronous executor callback so that the BaseResponse2 passed to run is given the
 * request's type, checked by the shared RequestHelper interceptor, and sent through HttpRemoter.
 * Later, success and fail each receive a response object and apply the same after-checks before
 * handing it to the ResultCallback. Failure is treated exactly like success, so the listener has
 * to inspect the response to tell the two apart.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.DebugLog;

final class ActivityCallback extends Callback {

    final BaseRequest request;
    final ResultCallback listener;
    final Activity activity;

    ActivityCallback(BaseRequest request, Activity activity, ResultCallback listener) {
        this.request = request;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void fail(Object result, AbsException error) {
        handleFailure((BaseResponse2) result, error);
    }

    @Override
    public void run(Object data) throws AbsException {
        prepareAndExecute((BaseResponse2) data);
    }

    @Override
    public void success(Object result) {
        handleSuccess((BaseResponse2) result);
    }

    /**
     * The type is copied onto the response before checkBefore, so the interceptor and isKnownType
     * or isUnknownType see the request's type. When checkBefore returns false, nothing is sent.
     */
    public void prepareAndExecute(BaseResponse2 resp) throws AbsException {
        resp.setType(request.getType());
        if (RequestHelper.interceptor.checkBefore(activity, request, resp)) {
            HttpRemoter.send(request, resp);
        }
    }

    public void handleSuccess(BaseResponse2 result) {
        // When fallback is disallowed and the status is 404, the result is only logged and the
        // listener is not called. A listener is also skipped when checkAfter returns false.
        if (!request.isFallbackAllowed() && result.isNotFound()) {
            DebugLog.info("HttpRemoter", result.getClass().getSimpleName() + "服务地址不存在");
        } else if (RequestHelper.interceptor.checkAfter(activity, request, result)) {
            if (listener != null) {
                listener.callback(result);
            }
        }
    }

    public void handleFailure(BaseResponse2 result, AbsException error) {
        if (!request.isFallbackAllowed() && result.isNotFound()) {
            DebugLog.info("HttpRemoter", result.getClass().getSimpleName() + "服务地址不存在");
        } else if (RequestHelper.interceptor.checkAfter(activity, request, result)) {
            if (listener != null) {
                listener.callback(result);
            }
        }
    }
}
