/*
 * Click listener that forwards the previewed file through ActivityNavigator.forwardFile, then logs
 * the filedetail_trans analytics event.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class FilePreviewTransferListener implements View.OnClickListener {
	final FilePreviewActivity activity;

	FilePreviewTransferListener(FilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.forwardFile(activity, activity.fileInfo);
		AnalyticsHelper.logEvent(activity, "filedetail_trans");
	}
}
