/*
 * Handler that passes each message code, as remaining milliseconds, to setProgress with a max of
 * 100.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final TimerCircleProgressView progressView;

	ProgressHandler(TimerCircleProgressView s) {
		progressView = s;
	}

	@Override
	public void handleMessage(Message msg) {
		progressView.setProgress(msg.what, 100);
	}
}
