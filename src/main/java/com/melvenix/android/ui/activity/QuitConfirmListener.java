/*
 * Dialog button handler that dismisses the dialog and calls quitCompany with request type 22, the
 * same call QuitRequestCallback makes when no next admin is needed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {

    final QuitWorkPlaceActivity activity;

    QuitConfirmListener(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int arg1) {
        d.dismiss();
        activity.quitCompany(22);
    }
}
