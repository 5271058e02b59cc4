/*
 * Routes a request reply into the activity: failure passes the error text to onLoginError, and
 * success calls onFinishLogin.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class LoginReqRetryCallback extends ResultCallback<BaseResponse2> {

    final LoginReqBaseFrameActivity activity;

    LoginReqRetryCallback(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        // The response must be non-null, since isSuccessful is called on it directly.
        if (!response.isSuccessful()) {
            activity.onLoginError(response.getError());
        } else {
            activity.onFinishLogin();
        }
    }
}
