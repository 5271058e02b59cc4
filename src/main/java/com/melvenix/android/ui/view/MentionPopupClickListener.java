/*
 * When the mention banner's row is clicked, it dismisses the banner first and then passes the
 * message it captured to the owner's listener, if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class MentionPopupClickListener implements View.OnClickListener {
	final MentionPopupView owner;
	final ChatMessage2 notification;

	MentionPopupClickListener(final MentionPopupView owner, ChatMessage2 msg) {
		this.owner = owner;
		this.notification = msg;
	}

	@Override
	public void onClick(View v) {

		owner.dismissCrouton();
		// The listener is read at click time, so a later show call that replaces it takes effect
		// for this click.
		if (owner.listener != null)
			owner.listener.onItemSelected(notification);
	}
}
