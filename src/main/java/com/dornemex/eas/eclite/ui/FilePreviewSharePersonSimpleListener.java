/*
 * Opens FileSharePersonActivity for the previewed file by putting activity.fileInfo into a fresh
 * Bundle under FILE_INFO_KEY; unlike FilePreviewSharePersonListener, it logs no analytics event.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.activity.FileSharePersonActivity;
import com.melvenix.android.util.ActivityNavigator;

class FilePreviewSharePersonSimpleListener implements View.OnClickListener {
	final FilePreviewActivity activity;

	FilePreviewSharePersonSimpleListener(FilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(FileSharePersonActivity.FILE_INFO_KEY, activity.fileInfo);
		ActivityNavigator.startActivityWithBundle(activity, FileSharePersonActivity.class, bundle);
	}
}
