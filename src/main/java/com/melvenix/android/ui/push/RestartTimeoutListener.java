/*
 * Ends a restart wait when its countdown runs out. If the activity's progress dialog is still
 * showing, it is cancelled and a restart-timeout toast appears. If the dialog is already gone,
 * nothing happens. Ticks are ignored.
 */
package com.melvenix.android.ui.push;

import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.ToastUtils;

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
			ToastUtils.showToast(activity, "重启超时");
		}
	}
}
