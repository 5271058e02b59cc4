/*
 * Applies the password-complexity settings returned for ECEditPwdActivity. On success it saves the
 * message, regex and enable flag to ShellPreferences2. Then, on the UI thread, it shows the tip
 * with the message when the flag is "1" and hides the tip otherwise. Failed responses change
 * nothing.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.PwdSettingResponse;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

class LoginInfoCallback extends ResultCallback<BaseResponse2> {
    final ECEditPwdActivity pwdActivity;

    LoginInfoCallback(ECEditPwdActivity a) {
        pwdActivity = a;
    }

    @Override
    public void callback(BaseResponse2 model) {
        if (model.isSuccessful()) {
            // A successful response is assumed to be a PwdSettingResponse.
            PwdSettingResponse pwdSettingResponse = (PwdSettingResponse) model;
            String complexPwdMsg = pwdSettingResponse.getComplexPwdMsg();
            String complexPwdRegex = pwdSettingResponse.getComplexPwdRegex();
            String isOpenComplexPwd = pwdSettingResponse.getIsOpenComplexPwd();
            ShellPreferences2.getInstance().setComplexPwdMsg(complexPwdMsg);
            ShellPreferences2.getInstance().setComplexPwdRegex(complexPwdRegex);
            ShellPreferences2.getInstance().setIsOpenComplexPwd(isOpenComplexPwd);

            // Requires a non-null flag, since equals is called on it. Any value other than "1",
            // such as "0", hides the tip.
            if (isOpenComplexPwd.equals("1")) {
                pwdActivity.runOnUiThread(new ShowPwdTipRunnable(this, complexPwdMsg));
            } else {
                pwdActivity.runOnUiThread(new HidePwdTipRunnable(this));
            }
        }
    }
}
