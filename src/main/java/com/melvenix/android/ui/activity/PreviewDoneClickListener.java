package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * Send: with nothing ticked, the image on the current page is sent. The caller reads the shared
 * selection.
 */
class PreviewDoneClickListener implements View.OnClickListener {

	final MultiImageChoosePreviewActivity activity;

	PreviewDoneClickListener(MultiImageChoosePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MultiImageChooseActivity.selectedImages != null
				&& MultiImageChooseActivity.selectedImages.isEmpty()) {
			MultiImageChooseActivity.selectedImages.add(activity.currentImage());
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
