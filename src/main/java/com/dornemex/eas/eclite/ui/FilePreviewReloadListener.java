/*
 * Click listener that asks FilePreviewActivity to reload the file through reloadFile, the same
 * action as FilePreviewRetryListener.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FilePreviewReloadListener implements View.OnClickListener {
	final FilePreviewActivity activity;

	FilePreviewReloadListener(FilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reloadFile();
	}
}
