/*
 * Click listener that opens FileSharePersonActivity for the previewed file, passing
 * activity.fileInfo as a Serializable under FILE_INFO_KEY, then logs the file_shareperson_recent
 * analytics event.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.activity.FileSharePersonActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class FilePreviewSharePersonListener implements View.OnClickListener {
	final FilePreviewActivity activity;

	FilePreviewSharePersonListener(FilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new Bundle, so no extras carry over between launches.
		Bundle bundle = new Bundle();
		bundle.putSerializable(FileSharePersonActivity.FILE_INFO_KEY, activity.fileInfo);
		ActivityNavigator.startActivityWithBundle(activity, FileSharePersonActivity.class, bundle);
		AnalyticsHelper.logEvent(activity, "file_shareperson_recent");
	}
}
