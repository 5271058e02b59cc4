/*
 * Cancel listener for a dialog in the correction flow. It dismisses the dialog, clears the shown
 * address and re-enables the check button so the step can be retried.
 */
package com.zenleMex.checkin.activity;

import android.content.DialogInterface;

class CorrectPositionCancelListener implements DialogInterface.OnCancelListener {
    final SelectLocationActivity activity;

    CorrectPositionCancelListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.onAddressCleared();
        activity.selectionCheckButton.setEnabled(true);
    }
}
