/*
 * Stops the check-point activity's location updates whenever the dialog it is set on is dismissed,
 * however the dismissal came about.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class CheckPointLocationDismissListener implements DialogInterface.OnDismissListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointLocationDismissListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stopLocation();
    }
}
