/*
 * Validates the typed phone number when Next is tapped and, if it passes, asks for confirmation
 * before binding.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.dornemex.eas.eclite.model.CurrentUser;

class PhoneInputNextClickListener implements View.OnClickListener {
    final MobileBindInputActivity activity;


     PhoneInputNextClickListener(MobileBindInputActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString().trim();
        // The input is trimmed before checking. A number that fails checkNewPhone leaves the
        // button enabled and shows no dialog.
        if (activity.checkNewPhone(phone)) {
            // Next is disabled to block repeat taps while the confirm dialog is open.
            activity.nextButton.setEnabled(false);
            // The dialog gets the activity's phoneNumber field, not the local phone string.
            activity.showConfirmDialog(CurrentUser.get().openId, activity.areaCodeInput.getText().toString().trim(), activity.phoneNumber);
        }

    }
}
