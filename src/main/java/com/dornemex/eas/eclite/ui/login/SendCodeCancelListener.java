/*
 * Cancel button of the send-code confirm dialog; it only dismisses the dialog, so no phone check
 * is requested.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

class SendCodeCancelListener implements DialogInterface.OnClickListener {
    final SendPhoneCodeClickListener listener;

    SendCodeCancelListener(SendPhoneCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
