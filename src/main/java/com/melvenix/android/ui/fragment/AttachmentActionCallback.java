/*
 * Handles the user's choice from a bottom list dialog shown for a chat message in a
 * DiscussTaskFragment. Picking the first entry resends the message through the fragment send
 * method that matches its attachment-type bits. Each resend sets the message state to 1, converts
 * the message to a Draft and then refreshes the message list adapter.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.Draft;

class AttachmentActionCallback implements BottomListDialog.OnIndexSelectedListener {
	final DiscussTaskFragment	fragment;
	final ChatSession2			message;

	AttachmentActionCallback(DiscussTaskFragment fragment,
			ChatSession2 message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void onIndexSelected(int index) {
		if (index == 0) {
			// The bits are tested in the order 0x02, 0x20, 0x10, 0x08, 0x04, so a message with
			// several bits set takes the first match. For example, 0x12 matches 0x02 and is not
			// resent. Only a value with none of these bits falls through to the text resend.
			if ((message.mAttachmentType & 0x02) > 0) {
				// 文档附件不在此处重发
			} else if ((message.mAttachmentType & 0x20) > 0) {
				// 位置附件不在此处重发
			} else if ((message.mAttachmentType & 0x10) > 0) {
				// The state is set before sending, so the adapter refresh that follows shows the
				// new state.
				message.mMsgState = 1;
				fragment.sendAttachments(
				        Draft.sessionConvertToDraft(message), "image/jpeg");
				fragment.messagePanel.adapter.notifyDataSetChanged();
			} else if ((message.mAttachmentType & 0x08) > 0) {
				message.mMsgState = 1;
				fragment.sendVideoMessage(Draft
				        .sessionConvertToDraft(message));
				fragment.messagePanel.adapter.notifyDataSetChanged();
			} else if ((message.mAttachmentType & 0x04) > 0) {
				// 地图位置消息不重发
			} else {
				message.mMsgState = 1;
				fragment.sendTextMessage(Draft
				        .sessionConvertToDraft(message));
				fragment.messagePanel.adapter.notifyDataSetChanged();
			}
		}
	}
}
