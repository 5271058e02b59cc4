/*
 * Receives the credential-verification response for a login. On success, the returned user JSON
 * and the options captured at construction go to LoginFlowUtil.handleLoginResponseWithUser. On
 * failure, the shared loading dialog is dismissed first. The raw exception then goes to the
 * optional error callback, and an ExceptionUtil-derived code and message go to the optional result
 * listener.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.VerifyCredentialsRequest;

import org.json.JSONObject;

/**
 * <p>
 * 负责处理登录结果
 * </p>
 * 
 */
class LoginResultHandler implements ResponseCallback<VerifyCredentialsRequest> {
    final Context context;
    final LoginFlowUtil.LoginResultCallback listener;
    /**
     * finishOnLogin, account and autoLogin are only carried through to
     * handleLoginResponseWithUser.
     */
    final boolean finishOnLogin;
    final PushMessage2 account;
    final boolean autoLogin;
    final LoginFlowUtil.LoginErrorCallback errorCallback;
    final LoginFlowUtil flow;

    LoginResultHandler(LoginFlowUtil flow, Context context,
            final LoginFlowUtil.LoginResultCallback listener, boolean finishOnLogin,
            PushMessage2 account, boolean autoLogin, LoginFlowUtil.LoginErrorCallback errorCallback) {
        this.flow = flow;
        this.context = context;
        this.listener = listener;
        this.finishOnLogin = finishOnLogin;
        this.account = account;
        this.autoLogin = autoLogin;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onSuccess(int statusCode, VerifyCredentialsRequest request) {
        JSONObject json = request.userJson;
        // No dialog dismissal happens on this path.
        flow.handleLoginResponseWithUser(context, json, listener, finishOnLogin, account, autoLogin);
    }

    @Override
    public void onFailure(int statusCode, VerifyCredentialsRequest request, AbsException err) {
        LoadingDialog.getInstance().dismiss();
        // errorCallback runs before listener, and either may be null.
        if (errorCallback != null) {
            errorCallback.onError(err);
        }
        if (listener != null) {
            int code = ExceptionUtil.getWeiboExceptionCode(err);
            String msg = ExceptionUtil.getWeiboExceptionMsg(err);
            listener.onFailure(code, msg);
        }
    }
}
