/*
 * Routes the reply to a verify request into the activity. Errors go to onNetError, and a success
 * hands the access-number response to onVerifyResult.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.message.openaccess.AccessNumberResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class LoginReqCallback extends ResultCallback<BaseResponse2> {

    final LoginReqBaseFrameActivity activity;

    LoginReqCallback(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 verifyResult) {
        // The cast runs before the success check, so the response must be an AccessNumberResponse
        // even when it failed, or a ClassCastException is thrown.
        AccessNumberResponse response = (AccessNumberResponse) verifyResult;
        if (!verifyResult.isSuccessful()) {
            activity.onNetError(verifyResult.getError());
        } else {
            activity.onVerifyResult(response);
        }
    }
}
