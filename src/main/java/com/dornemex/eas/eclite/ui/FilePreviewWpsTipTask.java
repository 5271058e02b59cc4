/*
 * Runnable that shows the open_wpsfile_tip string as a toast for FilePreviewActivity, so that the
 * tip can be posted to run later.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class FilePreviewWpsTipTask implements Runnable {
	final FilePreviewActivity activity;

	FilePreviewWpsTipTask(FilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ToastUtils.showToast(activity, activity.getResources().getString(R.string.open_wpsfile_tip));
	}
}
