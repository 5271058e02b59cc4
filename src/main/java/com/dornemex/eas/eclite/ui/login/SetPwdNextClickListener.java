/*
 * Next button handler whose mode decides the action. Mode 1 validates and submits the
 * registration; any other mode validates, saves and then hides the keyboard.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class SetPwdNextClickListener implements View.OnClickListener {
    final ECSetPwdActivity activity;
    final int mode;

    SetPwdNextClickListener(ECSetPwdActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 1) {
            if (activity.validatePassword(true)) {
                activity.submitRegister();
            }
        } else {
            // When fromRegister is "20410", the save goes ahead even if validation fails.
            if (activity.validatePassword(false) || (activity.fromRegister != null && "20410".equals(activity.fromRegister))) {
                activity.saveAndProceed();
                UiHelper.hideKeyboard(activity);
            }

        }
    }
}
