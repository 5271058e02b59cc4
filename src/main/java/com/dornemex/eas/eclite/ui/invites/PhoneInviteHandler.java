/*
 * Handles messages for InvitesPhoneNumberActivity. Message 18 records a phone invite as sent,
 * shows the invites_success layout in an alert and clears the phone input for the next number.
 * Message 20 shows message.obj, which must be a String, as a short toast. Other codes are ignored.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class PhoneInviteHandler extends Handler {
    final InvitesPhoneNumberActivity activity;

    PhoneInviteHandler(InvitesPhoneNumberActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 18:
                activity.trackInviteSent("手机号");
                View view = LayoutInflater.from(activity.activity).inflate(R.layout.invites_success, null);
                DialogUtils.createAlertBuilder(activity.activity).setView(view).show();
                activity.phoneInput.setText("");
                return;
            case 20:
                ToastUtil.showShortToast(activity.activity, (String) message.obj);
                return;
            default:
                return;
        }
    }
}
