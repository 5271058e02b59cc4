/*
 * Receives the LoginFlowUtil login result for CreateEnterpriseActivity. Both outcomes call
 * onLoginSucceed(), and a failure also reports a false result back to LoginFlowUtil with the
 * activity.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.LoginFlowUtil;

class CreateEnterpriseShellListener implements LoginFlowUtil.LoginResultCallback {
    final CreateEnterpriseActivity createActivity;

    CreateEnterpriseShellListener(CreateEnterpriseActivity a) {
        createActivity = a;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        createActivity.onLoginSucceed();
    }

    @Override
    public void onFailure(int i, String s) {
        createActivity.onLoginSucceed();
        LoginFlowUtil.getInstance().onLoginResult(createActivity, false);
    }
}
