/*
 * Handles a pick from the push-scheme list, where which indexes into types. With no stored
 * channel, it only shows a cannot-switch toast. Picking the current channel does nothing.
 * Otherwise index 0 calls switchPushScheme and any other index calls switchPushSchemeDirect. The
 * dialog is dismissed in every case.
 */
package com.melvenix.android.ui.push;

import android.content.DialogInterface;

import com.melvenix.android.util.ToastUtils;

class PushTypeClickListener implements DialogInterface.OnClickListener {
	final PushSettingActivity activity;
	final String[] types;

	PushTypeClickListener(PushSettingActivity activity, String[] types) {
		this.activity = activity;
		this.types = types;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (PushHelper.isPushTypeBlank()) {
			ToastUtils.showToast(activity, "目前无法切换推送方式");
		} else if (!types[which].equals(PushHelper.getPushType())) {
			if (which == 0) {
				activity.switchPushScheme();
			} else {
				activity.switchPushSchemeDirect();
			}
		}
		dialog.dismiss();
	}
}
