/*
 * Dialog callback for a DiscussTaskFragment message. Choosing index 0 copies the message's mText
 * through UiHelper with the application context; any other index does nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.util.UiHelper;

class MessageCopyCallback implements BottomListDialog.OnIndexSelectedListener {
	final DiscussTaskFragment	fragment;
	final ChatSession2			message;

	MessageCopyCallback(DiscussTaskFragment fragment, ChatSession2 message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void onIndexSelected(int index) {
		if (index == 0) {
			UiHelper.copyText(fragment.getApplicationContext(), message.mText);
		}
	}
}
