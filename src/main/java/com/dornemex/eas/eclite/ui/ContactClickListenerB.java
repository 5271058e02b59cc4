/*
 * On click, passes this contact's id and object to toggleSelection on the adapter's activity, with
 * the same fixed arguments 2, true and 0 that the other contact listeners use.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.PersonDetail;

class ContactClickListenerB implements View.OnClickListener {
    final PersonContactsSelectActivity.ContactAdapter holder;
    final PersonDetail contact;

    ContactClickListenerB(PersonContactsSelectActivity.ContactAdapter holder, PersonDetail contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        holder.activity.toggleSelection(contact.id, contact, 2, true, 0);
    }
}
