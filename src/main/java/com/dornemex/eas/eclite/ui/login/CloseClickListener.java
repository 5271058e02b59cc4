/*
 * Click handler that finishes the verification-code activity, closing the screen with no other
 * steps.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ECVerificationCodeActivity activity;

    CloseClickListener(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
