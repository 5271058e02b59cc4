/*
 * Handles the two buttons of the verify-code screen: Next submits the code to replace the phone,
 * and the resend text asks to send the code again.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.melvenix.client.R;

class VCodeClickListener implements View.OnClickListener {
    final MobileBindVCodeActivity activity;


     VCodeClickListener(MobileBindVCodeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The trimmed code must pass checkVerifyCode. If it fails, nothing is sent and
                // Next stays enabled.
                String code = activity.codeInput.getText().toString().trim();
                if (activity.checkVerifyCode(code)) {
                    // Next is disabled so repeated taps do not send the request twice.
                    activity.nextButton.setEnabled(false);
                    activity.requestReplacePhone(CurrentUser.get().openId, activity.phoneNumber, code);
                }
                break;
            case R.id.reg_phone_sms_load:
                // The resend text is disabled before the confirm dialog opens, so it cannot be
                // tapped again while the dialog is showing.
                activity.resendText.setEnabled(false);
                activity.showConfirmDialog(CurrentUser.get().openId, activity.areaCode, activity.phoneNumber);
                break;

            default:
                break;
        }

    }
}
