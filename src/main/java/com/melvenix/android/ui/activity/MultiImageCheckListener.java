/*
 * Grid checkbox handler on the static selection list that the chooser and the preview share. It
 * decides whether the tick stands, updates the list, copies the box state into the adapter's array
 * and then refreshes the buttons.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

/**
 * Ticking an image adds it to the shared selection unless max images are already chosen;
 * unticking removes it. The buttons then show the new count.
 */
class MultiImageCheckListener implements View.OnClickListener {

	final MultiImageChooseActivity.ImageAdapter adapter;
	final ImageMessage image;
	final int pos;

	MultiImageCheckListener(MultiImageChooseActivity.ImageAdapter adapter, ImageMessage image, int pos) {
		this.adapter = adapter;
		this.image = image;
		this.pos = pos;
	}

	@Override
	public void onClick(View v) {
		MultiImageChooseActivity activity = (MultiImageChooseActivity) adapter.context;
		CheckBox checkBox = (CheckBox) v;
		// With no selection list, the tick is undone and nothing is stored.
		if (MultiImageChooseActivity.selectedImages == null) {
			checkBox.setChecked(false);
			return;
		}
		if (checkBox.isChecked()) {
			// The limit is checked before adding. With max 9 and 9 chosen, the box is unticked
			// again and a toast is shown, and the count stays 9.
			if (MultiImageChooseActivity.selectedImages.size() >= activity.max) {
				checkBox.setChecked(false);
				ToastUtils.showToastRes(activity, R.string.reached_maximum_number);
				return;
			}
			// Ticking an image that is already listed does not add it twice.
			if (!MultiImageChooseActivity.selectedImages.contains(image)) {
				MultiImageChooseActivity.selectedImages.add(image);
			}
		} else {
			MultiImageChooseActivity.selectedImages.remove(image);
		}
		// A pos outside the array is skipped, so no exception is thrown.
		if (pos >= 0 && pos < adapter.checkedStates.length) {
			adapter.checkedStates[pos] = checkBox.isChecked();
		}
		activity.updateButtons(MultiImageChooseActivity.selectedImages.size());
	}
}
