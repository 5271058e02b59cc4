/*
 * Dialog button listener that closes the whole InvitesLinkActivity, not just the dialog, whichever
 * button was pressed.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

class LinkDialogClickListener implements DialogInterface.OnClickListener {
    final InvitesLinkActivity activity;

    LinkDialogClickListener(InvitesLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
