/*
 * Closes the dialog that was clicked and does nothing else; the stored activity is not used when
 * handling the click.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final android.app.Activity activity;


     DismissDialogListener(android.app.Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


}
