/*
 * Builds the text for the add-contact dialog when a message with what 0 arrives. Other message
 * codes are ignored.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

class ContactInfoHandler extends Handler {
    final ContactInformationFragment fragment;

    ContactInfoHandler(ContactInformationFragment contactInformationFragment) {
        this.fragment = contactInformationFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                StringBuilder builder = new StringBuilder();
                // A set contactId means an earlier phone-number match, so the text names the
                // matched number stored in unusedText.
                if (StringUtils2.isNotEmpty(this.fragment.contactId)) {
                    builder.append(this.fragment.getString(R.string.has_contact_number));
                    builder.append(this.fragment.unusedText);
                } else {
                    // Without a number match it falls back to a name search and stores the result
                    // in contactId for later steps; if that is still empty, the text is only the
                    // contact's name.
                    this.fragment.contactId = this.fragment.findContactId(this.fragment.getActivity(), this.fragment.contact.name);
                    if (StringUtils2.isNotEmpty(this.fragment.contactId)) {
                        builder.append(this.fragment.getString(R.string.has_contact_person));
                        builder.append(this.fragment.contact.name);
                    } else {
                        builder.append(this.fragment.contact.name);
                    }
                }
                this.fragment.showAddContactDialog(builder.toString());
                return;
            default:
                return;
        }
    }
}
