/*
 * Asks the chat input field for focus, logs under the tag CheckFocus whether the request
 * succeeded, then hides the soft keyboard.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.ui.util.DebugLog;

class RequestFocusTask implements Runnable {
	final ChatActivity activity;
	
	RequestFocusTask(final ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		DebugLog.info("CheckFocus", new StringBuilder().append(activity.inputEditText.requestFocus()).toString());
		UiHelper.hideKeyboard(activity);
	}
}
