/*
 * Receives the LoginFlowUtil login result for CreateEnterpriseUserNameActivity. Both outcomes call
 * onLoginSucceed(), and a failure also reports a false result to LoginFlowUtil with the activity's
 * activity field.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.LoginFlowUtil;

class UserNameShellListener implements LoginFlowUtil.LoginResultCallback {
    final CreateEnterpriseUserNameActivity userNameActivity;

    UserNameShellListener(CreateEnterpriseUserNameActivity a) {
        userNameActivity = a;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        userNameActivity.onLoginSucceed();
    }

    @Override
    public void onFailure(int i, String s) {
        userNameActivity.onLoginSucceed();
        LoginFlowUtil.getInstance().onLoginResult(userNameActivity.activity, false);
    }
}
