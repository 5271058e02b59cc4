/*
 * Dialog click handler for the contact fragment: index 0 passes the fragment's current contact to
 * insertContact, and any other choice does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class ContactCallDialogListener implements DialogInterface.OnClickListener {
    final ContactInformationFragment fragment;

    ContactCallDialogListener(ContactInformationFragment contactInformationFragment) {
        this.fragment = contactInformationFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.fragment.insertContact(this.fragment.contact);
                return;
            default:
                return;
        }
    }
}
