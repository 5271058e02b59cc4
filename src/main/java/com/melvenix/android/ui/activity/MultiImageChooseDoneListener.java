package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Send: the selection goes back to the caller under "result", with the original-image flag
 * under "result_original".
 */
class MultiImageChooseDoneListener implements View.OnClickListener {

	final MultiImageChooseActivity activity;

	MultiImageChooseDoneListener(MultiImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("result", MultiImageChooseActivity.selectedImages);
		intent.putExtra("result_original", MultiImageChooseActivity.isOriginal);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
