/*
 * Click handler for a contact row: it forwards contact.id and the contact itself to
 * toggleSelection on the adapter's activity, always with 2, true and 0 as the remaining arguments.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.PersonDetail;

class ContactClickListenerC implements View.OnClickListener {
    final PersonContactsSelectActivity.ContactAdapter holder;
    final PersonDetail contact;

    ContactClickListenerC(PersonContactsSelectActivity.ContactAdapter holder, PersonDetail contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        holder.activity.toggleSelection(contact.id, contact, 2, true, 0);
    }
}
