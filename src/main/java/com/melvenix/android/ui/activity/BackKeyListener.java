/*
 * Dialog key handler that dismisses the dialog on the Back key and leaves the key event
 * unconsumed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final MobileCheckInActivity activity;

    BackKeyListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returning false lets the dialog's own Back handling still run, and the dismiss fires for
        // both the down and up events because the action is not checked.
        return false;
    }
}
