/*
 * Handler for ECEditPwdActivity that shows a message dialog when it receives code 18, with the
 * text taken from msg.obj; every other code is ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.support.dialog.DialogHelper;

class EditPwdHandler extends Handler {
    final ECEditPwdActivity pwdActivity;

    EditPwdHandler(ECEditPwdActivity activity) {
        pwdActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                // msg.obj must be a String or null, or this cast throws.
                String error = (String) msg.obj;
                DialogHelper.showMessage(pwdActivity.activity, error);
                break;
            default:
                break;
        }
    }
}
