/*
 * Click handler that empties the phone input, gives it focus and shows the code-102 dialog.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {

    final ECVerificationCodeActivity activity;

    ClearCodeClickListener(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneNumberInput.setText("");
        activity.phoneNumberInput.requestFocus();
        // This passes the activity's stored phoneNumber field, not the input text, which is empty
        // by now.
        activity.showCode102Dialog(activity.phoneNumber);
    }
}
