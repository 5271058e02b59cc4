/*
 * Dismisses its dialog when the back key arrives, and returns false for every key, so no event is
 * ever reported as consumed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CheckPointBackKeyListener implements DialogInterface.OnKeyListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointBackKeyListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss();
        }
        // Returning false lets the dialog's own key handling run as well.
        return false;
    }
}
