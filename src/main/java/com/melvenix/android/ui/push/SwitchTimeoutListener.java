/*
 * Ends a push-scheme switch wait when its countdown runs out. If the progress dialog is still
 * showing, it is cancelled and a switch-timeout toast appears. Otherwise nothing happens, and
 * ticks are ignored.
 */
package com.melvenix.android.ui.push;

import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.ToastUtils;

class SwitchTimeoutListener implements CountDownHelper.CountDownListener {
	final PushSettingActivity activity;

	SwitchTimeoutListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick(long value) {
	}

	@Override
	public void onFinish() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
			ToastUtils.showToast(activity, "切换超时");
		}
	}
}
