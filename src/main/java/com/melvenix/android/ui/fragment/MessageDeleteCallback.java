/*
 * Dialog callback that, for index 0, removes the message from the fragment's messageMap by its
 * mId, recounts the replies and refreshes the adapter. No request is sent from this code.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.model.ChatSession2;

class MessageDeleteCallback implements BottomListDialog.OnIndexSelectedListener {
	final DiscussTaskFragment	fragment;
	final ChatSession2			message;

	MessageDeleteCallback(DiscussTaskFragment fragment, ChatSession2 message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void onIndexSelected(int index) {
		if (index == 0) {
			fragment.messageMap.remove(message.mId);
			fragment.updateReplyCount();
			fragment.messagePanel.adapter.notifyDataSetChanged();
		}
	}
}
