/*
 * Routes a phone request reply: failure passes the error text to onPhoneInvalid, and success calls
 * onPreLogin.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class SimpleRequestCallback extends ResultCallback<BaseResponse2> {

    final LoginReqBaseFrameActivity activity;

    SimpleRequestCallback(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        // The response must be non-null, since isSuccessful is called on it directly.
        if (!response.isSuccessful()) {
            activity.onPhoneInvalid(response.getError());
        } else {
            activity.onPreLogin();
        }
    }
}
