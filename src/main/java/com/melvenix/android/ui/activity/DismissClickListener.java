/*
 * Dialog button handler whose only effect is to dismiss the dialog, with no analytics or follow-up
 * action.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MobileCheckInActivity activity;

    DismissClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
