/*
 * Handles the token exchange that saveTokenAndLogin sends. On success it stores the returned pair
 * and starts the login that verifies credentials; on failure it reports a code and message to the
 * listener.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.LoginRequest;

class TokenSaveCallback implements ResponseCallback<LoginRequest> {
    final LoginFlowUtil owner;
    final Context context;
    final LoginFlowUtil.LoginResultCallback listener;

    TokenSaveCallback(LoginFlowUtil owner, Context context, LoginFlowUtil.LoginResultCallback listener) {
        super();
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int httpCode, LoginRequest request) {
        // The pair goes to preferences and AppSession. AppSession must be set before login, since
        // loginWithCallback reads the pair from there.
        AppConfig.UserPrefs.saveToken(request.accessToken, request.accessSecret);
        AppSession.setToken(request.accessToken);
        AppSession.setTokenSecret(request.accessSecret);
        LogUtil.debug("login", "token saved");
        // Re-enters LoginFlowUtil, which replaces the signer with this new pair and sends the
        // verify request.
        owner.login(context, listener);
    }

    @Override
    public void onFailure(int httpCode, LoginRequest request, AbsException ae) {
        int errCode = ExceptionUtil.getWeiboExceptionCode(ae);
        String errMsg = ExceptionUtil.getWeiboExceptionMsg(ae);
        // A null listener drops the failure.
        if (listener != null) {
            listener.onFailure(errCode, errMsg);
        }
    }

}
