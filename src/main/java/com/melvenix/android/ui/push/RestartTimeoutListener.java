package com.melvenix.android.ui.push;

import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.ToastHelper;

class RestartTimeoutListener implements CountDownHelper.CountDownListener {
	final PushSettingActivity activity;

	RestartTimeoutListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick(long value) {
	}

	@Override
	public void onFinish() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
			ToastHelper.showToast(activity, "重启超时");
		}
	}
}
