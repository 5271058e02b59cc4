/*
 * Routes a token request reply: failure passes the error text to onTokenError, and success calls
 * onFinishLogin.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class LoginReqSimpleCallback extends ResultCallback<BaseResponse2> {

    final LoginReqBaseFrameActivity activity;

    LoginReqSimpleCallback(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 tokenResponse) {
        // The response must be non-null, since isSuccessful is called on it directly.
        if (!tokenResponse.isSuccessful()) {
            activity.onTokenError(tokenResponse.getError());
        } else {
            activity.onFinishLogin();
        }
    }
}
