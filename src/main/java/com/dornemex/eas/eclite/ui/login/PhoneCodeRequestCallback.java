/*
 * Callback for a request answered with a BaseResponse2: a failed response hands its error to the
 * activity's onPhoneInvalid, and a successful one moves on to onPreLogin.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class PhoneCodeRequestCallback extends ResultCallback<BaseResponse2> {

    final LoginReqBaseFrameActivity2 activity;

    PhoneCodeRequestCallback(LoginReqBaseFrameActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (!response.isSuccessful()) {
            activity.onPhoneInvalid(response.getError());
        } else {
            activity.onPreLogin();
        }
    }
}
