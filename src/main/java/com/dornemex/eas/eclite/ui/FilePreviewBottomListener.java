/*
 * Click listener that passes a tap on the file preview's bottom button to
 * FilePreviewActivity.handleBottomButton.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FilePreviewBottomListener implements View.OnClickListener {
	final FilePreviewActivity activity;

	FilePreviewBottomListener(FilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBottomButton();
	}
}
