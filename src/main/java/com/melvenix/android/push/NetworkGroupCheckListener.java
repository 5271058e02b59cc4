/*
 * Saves the push mode chosen in the demo screen's radio group: the combined button maps to 2,
 * polling-only to 0 and WebSocket-only to 1. The mode is written and
 * PushUtils.refreshUnread(false) is called only when the choice differs from AppSettings.
 * Re-checking the current choice, as onCreate does, therefore changes nothing.
 */
package com.melvenix.android.push;

import android.widget.RadioGroup;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;

class NetworkGroupCheckListener implements RadioGroup.OnCheckedChangeListener {

	final ActPushDemoActivity activity;

	NetworkGroupCheckListener(ActPushDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.websocket_group_2:
			if (2 != AppSettings.getWebSocketMode()) {
				AppSettings.setWebSocketMode(2);
				PushUtils.refreshUnread(false);
			}
			break;
		case R.id.websocket_group_only_round:
			if (0 != AppSettings
					.getWebSocketMode()) {
				AppSettings.setWebSocketMode(0);
				PushUtils.refreshUnread(false);
			}
			break;
		case R.id.websocket_group_only_websocket:

			if (1 != AppSettings
					.getWebSocketMode()) {
				AppSettings
						.setWebSocketMode(1);
				PushUtils.refreshUnread(false);
			}
			break;
		}
	}

}
