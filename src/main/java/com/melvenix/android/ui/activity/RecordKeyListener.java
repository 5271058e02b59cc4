/*
 * Dialog key handler that dismisses the dialog and logs a cancel event when Back is first pressed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.melvenix.android.util.AnalyticsHelper;

class RecordKeyListener implements DialogInterface.OnKeyListener {
    final MobileCheckInActivity activity;

    RecordKeyListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Requiring ACTION_DOWN with repeat count 0 means one press logs once, not again on the up
        // event or while the key is held.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dialog.dismiss();
            AnalyticsHelper.logEvent(activity, "signin_nol_cancel");
        }

        return false;
    }
}
