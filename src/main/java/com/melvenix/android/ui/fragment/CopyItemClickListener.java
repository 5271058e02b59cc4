/*
 * Copies the long-pressed contact's value to the clipboard when the single entry of the copy
 * dialog is chosen.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.dornemex.eas.eclite.model.ContactItem;

class CopyItemClickListener implements DialogInterface.OnClickListener {

    final ContactItem contact;
    final ContactLongClickListener outer;

    CopyItemClickListener(ContactLongClickListener outer, ContactItem contact) {
        this.outer = outer;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed for any choice. Only index 0 exists, and it puts contact.value
        // on the clipboard through the older text clipboard API.
        dialog.dismiss();
        if (which == 0) {
            ClipboardManager clipboard = (ClipboardManager) outer.activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(contact.value);
        }
    }
}
