/*
 * Handles the contact fragment's two-choice dialog: index 0 passes the current contact to
 * insertContact, index 1 passes it to mergeContact, and any other value, such as a button, does
 * nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class ContactOptionsDialogListener implements DialogInterface.OnClickListener {
    final ContactInformationFragment fragment;

    ContactOptionsDialogListener(ContactInformationFragment contactInformationFragment) {
        this.fragment = contactInformationFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.fragment.insertContact(this.fragment.contact);
                return;
            case 1:
                this.fragment.mergeContact(this.fragment.contact);
                return;
            default:
                return;
        }
    }
}
