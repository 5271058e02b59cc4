/*
 * Handler that performs UI steps for CreateEnterpriseUserNameActivity when message codes are sent
 * to it. Code 16 follows a successful submit, 17 toasts the String in msg.obj, 18 asks the
 * activity to send the home finish, and 19 shows the loading dialog. Other codes are ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class CreateEnterpriseUserNameHandler extends Handler {
    final CreateEnterpriseUserNameActivity userNameActivity;

    CreateEnterpriseUserNameHandler(CreateEnterpriseUserNameActivity a) {
        userNameActivity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                // With existing enterprises the user goes to company selection. With none, the
                // login info is saved before the login request starts.
                if (userNameActivity.enterprises.size() > 0) {
                    userNameActivity.goToSelectCompany();
                } else {
                    userNameActivity.saveLoginInfo();
                    userNameActivity.requestLogin();
                }
                break;
            case 17:
                // Senders must put a String or null in obj; any other type makes this cast throw
                // ClassCastException.
                String text = (String) msg.obj;
                ToastUtil.showShortToast(userNameActivity.activity, text);
                break;
            case 18:
                userNameActivity.sendHomeFinish();
                break;
            case 19:
                // The progress dialog is created lazily on the first code 19 and reused by later
                // messages.
                if (userNameActivity.loadingDialog == null)
                    userNameActivity.loadingDialog = DialogUtils.createProgressDialog(userNameActivity.activity, AppUtils.getAppString(R.string.gzit_loading_dialog_content));
                userNameActivity.loadingDialog.show();
                break;
        }
    }
}
