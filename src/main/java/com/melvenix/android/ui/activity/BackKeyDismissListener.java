/*
 * Dismisses the dialog it is attached to when the back key reaches it.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements android.content.DialogInterface.OnKeyListener{
    final MoBileSignSetCheckPointActivity activity;


     BackKeyDismissListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }

        // Returning false leaves the key event unconsumed, so the dialog's own handling still
        // runs.
        return false;
    }
}
