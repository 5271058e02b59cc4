/*
 * Merges a batch of messages into the chat adapter, keeps the list at its end if it was there
 * before, then sends code 4 to the quick handler.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

class AppendMessagesTask implements Runnable {
	final ChatActivity activity;
	final List          messages;
	
	AppendMessagesTask(final ChatActivity activity, final List messages) {
		this.activity = activity;
		this.messages = messages;
	}
	
	@Override
	public void run() {
		// remember whether the list was scrolled to the end before appending
		boolean isLast = (activity.listView.getLastVisiblePosition() > activity.messageAdapter.getCount() - 2);
		activity.messageAdapter.mergeMessages(messages, true, 0);
		// Only a pending list that already holds entries receives the batch; a null or empty one
		// stays as it is.
		if (ChatActivity.pendingMessages != null && !ChatActivity.pendingMessages.isEmpty()) {
			ChatActivity.pendingMessages.addAll(messages);
		}
		if (isLast) {
			activity.listView.setSelection(activity.messageAdapter.getCount() - 1);
			activity.listView.clearFocus();
		}
		activity.quickHandler.sendEmptyMessage(4);
	}
}
