/*
 * Submit button handler that calls the activity's submitPasswordChange() only when
 * validateInputs() returns true, so nothing is submitted when validation fails.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class SubmitPwdChangeClickListener implements View.OnClickListener {
    final ECEditPwdActivity pwdActivity;

    SubmitPwdChangeClickListener(ECEditPwdActivity a) {
        pwdActivity = a;
    }

    @Override
    public void onClick(View v) {
        if (pwdActivity.validateInputs()) {
            pwdActivity.submitPasswordChange();
        }
    }
}
