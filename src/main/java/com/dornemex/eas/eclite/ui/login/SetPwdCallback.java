/*
 * Stores the server's password-complexity settings (message, regex and on flag) in preferences.
 * When the flag is "1" it shows the complexity message under the password field through
 * ShowCodeHintRunnable.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.PwdSettingResponse;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

class SetPwdCallback extends ResultCallback<BaseResponse2> {
    final ECSetPwdActivity activity;

    SetPwdCallback(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 r) {
        if (r.isSuccessful()) {
            PwdSettingResponse rs = (PwdSettingResponse) r;
            String msg = rs.getComplexPwdMsg();
            String pwdRegex = rs.getComplexPwdRegex();
            String isOpenComplexPwd = rs.getIsOpenComplexPwd();
            ShellPreferences2.getInstance().setComplexPwdMsg(msg);
            ShellPreferences2.getInstance().setComplexPwdRegex(pwdRegex);
            ShellPreferences2.getInstance().setIsOpenComplexPwd(isOpenComplexPwd);
            // Any value other than "1" leaves the default hint; the view update goes through
            // runOnUiThread so that it runs on the main thread.
            if (isOpenComplexPwd.equals("1")) {
                // 开启了复杂度开关
                activity.runOnUiThread(new ShowCodeHintRunnable(this, msg));
            }
        }
    }
}
