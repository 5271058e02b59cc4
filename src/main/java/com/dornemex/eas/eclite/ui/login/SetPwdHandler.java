/*
 * Handler that shows the text carried by message 18 in a message dialog; other message codes are
 * ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.support.dialog.DialogHelper;

class SetPwdHandler extends Handler {
    final ECSetPwdActivity activity;

    SetPwdHandler(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 18:
            // msg.obj must be a String, or this cast fails.
            String text = (String) msg.obj;
            DialogHelper.showMessage(activity.activity, text);
            break;
        }
    }
}
