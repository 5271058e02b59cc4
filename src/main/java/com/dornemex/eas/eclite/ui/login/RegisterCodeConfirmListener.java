/*
 * Dialog button listener that logs "reg_ok" and then asks the activity to request a phone code for
 * the account captured when the listener was built.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;

class RegisterCodeConfirmListener implements DialogInterface.OnClickListener {

    final LoginReqBaseFrameActivity2 activity;
    final String account;

    RegisterCodeConfirmListener(LoginReqBaseFrameActivity2 activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.logEvent(activity, "reg_ok");
        activity.requestPhoneCode(account);
    }
}
