/*
 * Dismisses its dialog when the back key is seen, and always returns false, so no key, back
 * included, is reported as consumed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CheckPointKeyListener implements DialogInterface.OnKeyListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointKeyListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss();
        }
        // With false returned, the dialog's own key handling still runs after this one.
        return false;
    }
}
