/*
 * Tells the chat adapter its data changed; SendMessageCallback posts it to the list view after a
 * failed send.
 */
package com.dornemex.eas.eclite.ui;

class NotifyDataChangedTask implements Runnable {
	final SendMessageCallback holder;
	
	NotifyDataChangedTask(final SendMessageCallback holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		this.holder.holder.activity.messageAdapter.notifyDataSetChanged();
	}
}
