/*
 * Confirm handler that shows the shared loading dialog with a validating message, starts a token
 * login with the activity's token, then dismisses the confirm dialog.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;

class ValidateConfirmListener implements DialogInterface.OnClickListener {

    final ECVerificationCodeActivity activity;

    ValidateConfirmListener(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading dialog is shown before the request starts and is not closed here.
        LoadingDialog
                .getInstance()
                .show(activity.activity,
                        activity.getResources().getString(
                                R.string.validate_progressing), true, false);

        activity.requestTokenLogin(activity.token);
        dialog.dismiss();
    }
}
