/*
 * Handles a dialog button for the check-point activity: it closes the dialog, turns the Wi-Fi sign
 * preference on, then asks the activity to notify its relation.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.settings.UserPrefs;

class CheckPointConfirmListener implements DialogInterface.OnClickListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointConfirmListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The preference is stored before everyone is told of the Wi-Fi.
        UserPrefs.setWifiSignOpen(true);
        activity.notifyRelation();
    }
}
