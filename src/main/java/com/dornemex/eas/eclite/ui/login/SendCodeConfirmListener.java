/*
 * Confirm button of the send-code dialog that starts the phone check through the owning click
 * listener's activity, then dismisses the dialog.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

class SendCodeConfirmListener implements DialogInterface.OnClickListener {

    final SendPhoneCodeClickListener listener;

    SendCodeConfirmListener(SendPhoneCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.requestCheckPhone();
        dialog.dismiss();
    }
}
