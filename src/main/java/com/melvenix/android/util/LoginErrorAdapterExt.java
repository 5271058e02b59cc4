/*
 * Error callback that loginWithTokenPairAndUser builds for the push-message login path and passes
 * to verifyCredentialsWithMessage. It maps the exception to a code and message the same way as
 * LoginErrorAdapter.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.exception.AbsException;

class LoginErrorAdapterExt implements LoginFlowUtil.LoginErrorCallback {
    final LoginFlowUtil owner;
    final Context context;
    final LoginFlowUtil.LoginResultCallback listener;

    LoginErrorAdapterExt(LoginFlowUtil owner, Context context, LoginFlowUtil.LoginResultCallback listener) {
        super();
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(AbsException ex) {
        int errCode = ExceptionUtil.getWeiboExceptionCode(ex);
        String errMsg = ExceptionUtil.getWeiboExceptionMsg(ex);
        // With no listener the failure goes nowhere.
        if (listener != null) {
            listener.onFailure(errCode, errMsg);
        }
    }

}
