/*
 * Dialog button listener that logs a "reg_cancel" analytics event against the activity, then
 * dismisses the dialog without requesting anything further.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;

class RegisterCodeCancelListener implements DialogInterface.OnClickListener {

    final LoginReqBaseFrameActivity2 activity;

    RegisterCodeCancelListener(LoginReqBaseFrameActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.logEvent(activity, "reg_cancel");
        dialog.dismiss();
    }
}
