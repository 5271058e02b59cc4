/*
 * Toggles one contact row on click by calling toggleSelection on the owning adapter's activity
 * with the contact's id and object; the other three arguments are always 2, true and 0.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.PersonDetail;

class ContactClickListener implements View.OnClickListener {
    final PersonContactsSelectActivity.ContactAdapter holder;
    final PersonDetail contact;

    ContactClickListener(PersonContactsSelectActivity.ContactAdapter holder, PersonDetail contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        holder.activity.toggleSelection(contact.id, contact, 2, true, 0);
    }
}
