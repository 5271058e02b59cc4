/*
 * A Handler bound to the given looper that hands every message to its hub's handleUiMessage, so a
 * hub built with the main looper handles messages on the UI thread.
 */
package com.melvenix.android.ui.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HubHandler extends Handler {
	final WeakListenerHub owner;

	@SuppressWarnings("unchecked")
	HubHandler(WeakListenerHub owner, Looper l) {
		super(l);
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		owner.handleUiMessage(msg);
	}
}
