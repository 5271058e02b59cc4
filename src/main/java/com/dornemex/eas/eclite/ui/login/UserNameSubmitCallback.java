/*
 * Turns the create-company reply into handler messages for CreateEnterpriseUserNameActivity. A
 * failure sends code 17 with the error text to toast. Success sends code 16, which
 * CreateEnterpriseUserNameHandler turns into company selection or a login request.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class UserNameSubmitCallback extends ResultCallback<BaseResponse2> {
    final UserNameSubmitClickListener submitListener;

    UserNameSubmitCallback(UserNameSubmitClickListener l) {
        submitListener = l;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (!response.isSuccessful()) {
            submitListener.userNameActivity.handler.obtainMessage(17, response.getError()).sendToTarget();
        } else {
            submitListener.userNameActivity.handler.obtainMessage(16).sendToTarget();
        }
    }
}
