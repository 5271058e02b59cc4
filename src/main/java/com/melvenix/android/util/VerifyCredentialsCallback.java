/*
 * Receives the verify-credentials reply. A success passes the user JSON, the listener and the
 * finish flag to handleLoginResponse, which continues on the worker pool. A failure closes the
 * loading dialog and informs first the error callback and then the result listener, each only if
 * present.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.VerifyCredentialsRequest;

import org.json.JSONObject;

class VerifyCredentialsCallback implements ResponseCallback<VerifyCredentialsRequest> {
    final LoginFlowUtil owner;
    final Context context;
    final LoginFlowUtil.LoginResultCallback listener;
    /**
     * Passed on unchanged as the forceSeparator argument of handleLoginResponse.
     */
    final boolean finishOnLogin;
    final LoginFlowUtil.LoginErrorCallback errorCallback;

    VerifyCredentialsCallback(LoginFlowUtil owner, Context context,
                              LoginFlowUtil.LoginResultCallback listener, boolean finishOnLogin,
                              LoginFlowUtil.LoginErrorCallback errorCallback) {
        super();
        this.owner = owner;
        this.context = context;
        this.listener = listener;
        this.finishOnLogin = finishOnLogin;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onSuccess(int httpCode, VerifyCredentialsRequest request) {
        // The request object holds the parsed reply in userJson once the engine reports success.
        JSONObject userJson = request.userJson;
        owner.handleLoginResponse(context, userJson, listener, finishOnLogin);
    }

    @Override
    public void onFailure(int httpCode, VerifyCredentialsRequest request, AbsException ae) {
        // Closes the dialog that verifyCredentialsWithCallback may have opened when showLoading
        // was true.
        LoadingDialog.getInstance().dismiss();
        if (errorCallback != null) {
            errorCallback.onError(ae);
        }
        if (listener != null) {
            // The listener gets the code and message from ExceptionUtil, not the raw exception.
            int errCode = ExceptionUtil.getWeiboExceptionCode(ae);
            String errMsg = ExceptionUtil.getWeiboExceptionMsg(ae);
            listener.onFailure(errCode, errMsg);
        }
    }
}
