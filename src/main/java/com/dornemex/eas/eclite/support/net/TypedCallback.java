/*
 * Executor callback that applies no interceptor checks. It gives the response the request's type,
 * sends it, and hands the response to the listener on both success and failure. onFinish runs in a
 * finally block after callback, so it is reached even when callback throws.
 */
package com.dornemex.eas.eclite.support.net;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

final class TypedCallback extends Callback {

    final BaseRequest request;
    final ResultCallback listener;

    TypedCallback(ResultCallback listener, BaseRequest request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void fail(Object result, AbsException error) {
        dispatchFailure((BaseResponse2) result, error);
    }

    @Override
    public void run(Object data) throws AbsException {
        applyTypeAndExecute((BaseResponse2) data);
    }

    @Override
    public void success(Object result) {
        dispatchSuccess((BaseResponse2) result);
    }

    /**
     * No checkBefore call is made, so a request of type -1 is sent as well.
     */
    public void applyTypeAndExecute(BaseResponse2 resp) throws AbsException {
        resp.setType(request.getType());
        HttpRemoter.send(request, resp);
    }

    public void dispatchSuccess(BaseResponse2 result) {
        // There is no null check on listener, so a ResultCallback must always be supplied to the
        // constructor.
        try {
            listener.callback(result);
        } finally {
            listener.onFinish(result);
        }
    }

    public void dispatchFailure(BaseResponse2 result, AbsException error) {
        try {
            listener.callback(result);
        } finally {
            listener.onFinish(result);
        }
    }
}
