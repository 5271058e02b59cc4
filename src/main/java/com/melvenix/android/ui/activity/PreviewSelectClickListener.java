/*
 * Preview checkbox handler. The box is already toggled when onClick runs, and this code then makes
 * the shared selection agree with it or undoes the tick.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

/**
 * Ticks or unticks the image on the current page in the shared selection, up to max images.
 */
class PreviewSelectClickListener implements View.OnClickListener {

	final MultiImageChoosePreviewActivity activity;

	PreviewSelectClickListener(MultiImageChoosePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no selection list, the tick is undone.
		if (MultiImageChooseActivity.selectedImages == null) {
			activity.checkBox.setChecked(false);
			return;
		}
		ImageMessage current = activity.currentImage();
		if (activity.checkBox.isChecked()) {
			// The limit is checked before adding. With max 9 and 9 chosen, the box is unticked
			// again and a toast is shown.
			if (MultiImageChooseActivity.selectedImages.size() >= activity.max) {
				activity.checkBox.setChecked(false);
				ToastUtils.showToastRes(activity, R.string.reached_maximum_number);
				return;
			}
			// No duplicate entries are added.
			if (!MultiImageChooseActivity.selectedImages.contains(current)) {
				MultiImageChooseActivity.selectedImages.add(current);
			}
		} else {
			MultiImageChooseActivity.selectedImages.remove(current);
		}
		// The send, size and edit controls all depend on the selection, so all three are
		// refreshed.
		activity.updateSendButton();
		activity.updateSizeText();
		activity.updateEditButton();
	}
}
