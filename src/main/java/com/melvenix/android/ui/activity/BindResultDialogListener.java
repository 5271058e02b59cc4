/*
 * When the bind-result dialog is clicked, it finishes the verify-code activity with RESULT_OK and
 * hands back the phone number.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class BindResultDialogListener implements DialogInterface.OnClickListener {
    final MobileBindVCodeActivity activity;


     BindResultDialogListener(MobileBindVCodeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent data = new Intent();
        // The caller reads the number under the extra key "MobileBindPhoneNumber".
        data.putExtra("MobileBindPhoneNumber", activity.phoneNumber);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
