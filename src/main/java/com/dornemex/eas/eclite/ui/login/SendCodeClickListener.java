/*
 * Requests a phone verification code for the activity's current phone number when the send button
 * is tapped.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final ECSetPwdActivity activity;

    SendCodeClickListener(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPhoneCode(activity.phoneNumber);
    }
}
