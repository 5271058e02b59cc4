/*
 * Dialog button handler that requests a token login again with the activity's stored token and
 * then closes the dialog.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

class ResendCodeDialogListener implements DialogInterface.OnClickListener {
    final ECVerificationCodeActivity activity;

    ResendCodeDialogListener(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestTokenLogin(activity.token);
        dialog.dismiss();
    }
}
