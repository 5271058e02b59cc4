/*
 * Closes the dialog, then asks the check-point activity to delete the current position.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DismissAndReloadListener implements android.content.DialogInterface.OnClickListener {
    final MoBileSignSetCheckPointActivity activity;


     DismissAndReloadListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the delete starts.
        dialog.dismiss();
      activity.deletePosition();
    }


}
