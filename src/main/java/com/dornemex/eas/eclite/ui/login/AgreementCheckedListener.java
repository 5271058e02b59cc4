/*
 * Enables or disables the set-password screen's next button as the agreement checkbox changes, so
 * the user can proceed only after ticking it.
 */
package com.dornemex.eas.eclite.ui.login;

import android.widget.CompoundButton;

import com.melvenix.client.R;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ECSetPwdActivity activity;

    AgreementCheckedListener(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Clickability and background are changed together, so the button looks disabled
            // exactly when taps are ignored.
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.login_bg_select);
        } else {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.bg_btn_disable_login);
        }
    }
}
