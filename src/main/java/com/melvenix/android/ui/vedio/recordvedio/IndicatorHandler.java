/*
 * Turns blink-thread messages into indicator visibility changes on the thread the handler is bound
 * to: 1 hides, 2 shows, and other codes change nothing.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class IndicatorHandler extends Handler {

	final MakevideoBasicActivity activity;

	IndicatorHandler(MakevideoBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.recordIndicator.setVisibility(View.INVISIBLE);
			break;
		case 2:
			activity.recordIndicator.setVisibility(View.VISIBLE);
			break;
		}
		super.handleMessage(msg);
	}

}
