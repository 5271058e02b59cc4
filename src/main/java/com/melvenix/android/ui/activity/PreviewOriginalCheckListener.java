package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

/**
 * The "original image" box sets the shared flag returned with the selection.
 */
class PreviewOriginalCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MultiImageChoosePreviewActivity activity;

	PreviewOriginalCheckListener(MultiImageChoosePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		MultiImageChooseActivity.isOriginal = isChecked;
		activity.updateSizeText();
	}
}
