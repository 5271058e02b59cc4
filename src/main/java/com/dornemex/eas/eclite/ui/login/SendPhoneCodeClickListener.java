/*
 * Click handler that asks the user to confirm sending a phone code. Confirming runs
 * requestCheckPhone and then dismisses, and cancelling only dismisses.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class SendPhoneCodeClickListener implements View.OnClickListener {

    final ECVerificationCodeActivity activity;

    SendPhoneCodeClickListener(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // New button listeners are built on each click, each holding this listener to reach the
        // activity.
        DialogUtils.showConfirm(activity.activity,
                activity.getResources().getString(R.string.send_phonecode),
                new SendCodeConfirmListener(this),
                new SendCodeCancelListener(this));
    }
}
