/*
 * LoginHelper listener for CreateEnterpriseUserNameActivity. An unsuccessful response has its
 * error toasted through a runnable posted to the activity's handler, and authentication success
 * calls the activity's login().
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.emp.auth.LoginHelper;
import com.dornemex.emp.api.LoginResponse;
import com.dornemex.emp.api.LoginResponse2;

class UserNameEmpListener extends LoginHelper.LoginListener {
    final CreateEnterpriseUserNameActivity userNameActivity;

    UserNameEmpListener(CreateEnterpriseUserNameActivity a) {
        userNameActivity = a;
    }

    @Override
    public boolean onError(BaseResponse2 response) {
        super.onError(response);
        if (!response.isSuccessful()) {
            // The toast is posted to the handler instead of shown directly, so it runs on the
            // handler's looper thread no matter which thread calls onError.
            userNameActivity.handler.post(new UserNameErrorToastRunnable(this, response));
        }
        return true;
    }

    @Override
    public boolean onAuthSuccess(LoginResponse2 response, LoginResponse response2) {
        userNameActivity.login();
        return true;
    }
}
