/*
 * Confirm handler for the clear-history dialog that dismisses the dialog and then calls
 * requestGroupRecord on the owner's activity.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final ClearHistoryClickListener owner;

    ClearHistoryConfirmListener(ClearHistoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.setUserIdentifier("dialog_grp_clear_history");
        dialog.dismiss();
        owner.activity.requestGroupRecord();
    }
}
