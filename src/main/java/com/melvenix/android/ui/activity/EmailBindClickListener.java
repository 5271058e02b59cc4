/*
 * Handles both buttons of the email binding screen. The cancel button opens a confirm dialog whose
 * two handlers receive this listener so they can reach the activity. The OK button reads the
 * trimmed address and password and binds with the current user's openId only when validateInput
 * accepts them.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class EmailBindClickListener implements View.OnClickListener {
    final EmailBindActivity activity;

    EmailBindClickListener(EmailBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_verify_btn_cancel:
                String msg = activity.getResources().getString(R.string.another_bind);
                DialogUtils.showAlertWithKeyListener(activity.activity,
                        activity.getResources().getString(R.string.bind_yunzhijia_email), msg,
                        activity.getResources().getString(R.string.sure), new EmailBindConfirmListener(this),
                        activity.getResources().getString(R.string.cancel), new EmailBindDismissListener(this), null);
                break;
            case R.id.email_verify_btn_ok:
                String emailAddr = activity.emailEdit.getText().toString().trim();
                String pwd = activity.pwdEdit.getText().toString().trim();

                // The address is saved on the activity before binding starts, so the success
                // handler can hand it back to the caller; rejected input changes nothing.
                if (activity.validateInput(emailAddr, pwd)) {
                    activity.email = emailAddr;
                    activity.bindEmail(CurrentUser.get().openId, emailAddr, pwd);
                }
                break;

        }
    }
}
