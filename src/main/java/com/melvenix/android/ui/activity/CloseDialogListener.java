/*
 * Click handler that closes the push message activity by calling finish on it, whichever view was
 * clicked.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final PushDialogActivity activity;

    CloseDialogListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
