/*
 * Click handler for one contact in a MentionPopupView: it dismisses the popup's crouton first,
 * then passes the bound contact to the popup's listener if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class SelectClickListener implements View.OnClickListener {
    final MentionPopupView owner;
    final ChatMessage2 contact;

    SelectClickListener(MentionPopupView owner, ChatMessage2 contact) {
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        owner.dismissCrouton();
        if (owner.listener != null) {
            owner.listener.onItemSelected(this.contact);
        }
    }
}
