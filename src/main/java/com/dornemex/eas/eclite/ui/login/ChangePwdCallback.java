/*
 * Handles the server's reply to a password change from ECEditPwdActivity. On failure it toasts the
 * server's error text. On success it updates the session credential and the stored password with
 * the new value, shows a fixed success toast and closes the screen.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

class ChangePwdCallback extends ResultCallback<BaseResponse2> {
    final ECEditPwdActivity pwdActivity;

    ChangePwdCallback(ECEditPwdActivity a) {
        pwdActivity = a;
    }

    @Override
    public void callback(BaseResponse2 model) {
        if (!model.isSuccessful()) {
            ToastUtil.showShortToast(pwdActivity.activity, "" + model.getError());
        } else {
            // Both the session and the persisted preference get the new password before finish(),
            // so neither keeps the old value. The stored copy goes through ShellUtils.desEncrypt
            // with the saved user name and the new password.
            ShellSession.getInstance().setCredential(pwdActivity.newPassword);
            ShellPreferences2.getInstance().setPassword(ShellUtils.desEncrypt(ShellPreferences2.getInstance().getUserName(), pwdActivity.newPassword));
            ToastUtil.showShortToast(pwdActivity.activity, "修改成功");
            pwdActivity.finish();
        }
    }
}
