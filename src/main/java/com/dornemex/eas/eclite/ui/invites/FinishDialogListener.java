/*
 * Dialog button listener that closes the phone-number invite activity whenever any button of its
 * dialog is clicked.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final InvitesPhoneNumberActivity phoneActivity;
    FinishDialogListener(InvitesPhoneNumberActivity activity) {
        phoneActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        phoneActivity.finish();
    }
}
