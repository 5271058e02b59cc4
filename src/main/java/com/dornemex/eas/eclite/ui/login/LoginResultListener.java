/*
 * Receives the login-flow result for LoginReqBaseFrameActivity2. On success it stores the admin
 * flag, closes the loading dialog and calls onPrepareLogin. On failure it closes the dialog and
 * reports a failed login.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.model.UserInfo;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.LoginFlowUtil;

class LoginResultListener implements LoginFlowUtil.LoginResultCallback {

    final LoginReqBaseFrameActivity2 activity;

    LoginResultListener(LoginReqBaseFrameActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        AppConfig.UserPrefs.setAdmin(userInfo
                .getIsAdmin());
        // The shared loading dialog is dismissed only when the activity shows its waiting state.
        if (activity.isShowWaiting()) {
            LoadingDialog.getInstance().dismiss();
        }
        activity.onPrepareLogin();
    }

    @Override
    public void onFailure(int faultCode, String msg) {
        if (activity.isShowWaiting()) {
            LoadingDialog.getInstance().dismiss();
        }
        // The failure message is passed to onRequestSuccess, then false is reported to
        // LoginFlowUtil with the activity's context.
        activity.onRequestSuccess(msg);
        LoginFlowUtil.getInstance().onLoginResult(activity.activity, false);
    }
}
