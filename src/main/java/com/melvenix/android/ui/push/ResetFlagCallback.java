/*
 * Clears XiaoMiMessageReceiver's shared registerInProgress flag once a token registration reports
 * back, whatever the result.
 */
package com.melvenix.android.ui.push;

class ResetFlagCallback implements PushHelper.PushCallback {
	ResetFlagCallback(XiaoMiMessageReceiver receiver) {
		this.receiver = receiver;
	}

	final XiaoMiMessageReceiver receiver;

	@Override
	public void onResult(Object obj) {
		XiaoMiMessageReceiver.registerInProgress.set(false);
	}
}
