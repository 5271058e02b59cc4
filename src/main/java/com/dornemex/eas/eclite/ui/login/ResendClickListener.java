/*
 * Click handler that calls submitVerifyCode on the verification-code activity on each tap.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final ECVerificationCodeActivity activity;

    ResendClickListener(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitVerifyCode();
    }

}
