/*
 * Dialog button listener that closes the dialog it belongs to, whichever button was pressed, and
 * leaves the activity open.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final InvitesColleaguesActivity activity;

    DismissDialogClickListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
