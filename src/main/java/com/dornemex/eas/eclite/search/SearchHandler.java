/*
 * Handler that keeps a PersonSearcher reference but handles no message codes, returning for every
 * message.
 */
package com.dornemex.eas.eclite.search;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
	final PersonSearcher owner;

	SearchHandler(PersonSearcher owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		}
	}
}
