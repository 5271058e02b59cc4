/*
 * A dialog click listener that only dismisses the dialog, whichever button was pressed; it never
 * reads the held activity reference.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class ContactsSelectDialogDismissListener implements DialogInterface.OnClickListener {

    final PersonContactsSelectActivity activity;

    ContactsSelectDialogDismissListener(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
