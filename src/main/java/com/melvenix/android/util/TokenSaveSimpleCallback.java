/*
 * Handles the token exchange that saveTokenOnly sends. It stores the returned pair in preferences
 * and AppSession and reports the result without verifying credentials.
 */
package com.melvenix.android.util;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.LoginRequest;

class TokenSaveSimpleCallback implements ResponseCallback<LoginRequest> {

    final LoginFlowUtil owner;
    final LoginFlowUtil.LoginResultCallback listener;

    TokenSaveSimpleCallback(LoginFlowUtil owner, LoginFlowUtil.LoginResultCallback listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int httpCode, LoginRequest request) {
        AppConfig.UserPrefs.saveToken(request.accessToken, request.accessSecret);
        AppSession.setToken(request.accessToken);
        AppSession.setTokenSecret(request.accessSecret);
        LogUtil.debug("login", "token saved");
        if (listener != null) {
            // No user is known yet, so success is reported with null, and listeners must accept
            // that.
            listener.onSuccess(null);
        }
    }

    @Override
    public void onFailure(int httpCode, LoginRequest request, AbsException ae) {
        // Failure maps the exception to a code and message the same way the login path does.
        int errCode = ExceptionUtil.getWeiboExceptionCode(ae);
        String errMsg = ExceptionUtil.getWeiboExceptionMsg(ae);
        if (listener != null) {
            listener.onFailure(errCode, errMsg);
        }
    }

}
