/*
 * Runs a push-scheme switch on a countdown. Only the tick reporting exactly 35, and only while the
 * stored channel is still "xiaomi", calls PushHelper.disablePush. When the countdown ends with the
 * progress dialog still showing, it cancels the dialog, clears the activity's switching flag and
 * toasts a timeout.
 */
package com.melvenix.android.ui.push;

import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.ToastUtils;

class XiaomiSwitchListener implements CountDownHelper.CountDownListener {
	final PushSettingActivity activity;

	XiaomiSwitchListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick(long value) {
		if ("xiaomi".equals(PushHelper.getPushType())) {
			if (value == 35) {
				PushHelper.disablePush(activity);
			}
		}
	}

	@Override
	public void onFinish() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
			activity.switching = false;
			ToastUtils.showToast(activity, "切换超时");
		}
	}
}
