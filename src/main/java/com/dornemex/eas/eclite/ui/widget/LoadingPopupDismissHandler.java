/*
 * Handler that dismisses its LoadingPopup for every message, whatever its code.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.os.Handler;
import android.os.Message;

class LoadingPopupDismissHandler extends Handler {
	final LoadingPopup popup;

	LoadingPopupDismissHandler(LoadingPopup m) {
		popup = m;
	}

	@Override
	public void handleMessage(Message msg) {
		popup.dismiss();
	}
}
