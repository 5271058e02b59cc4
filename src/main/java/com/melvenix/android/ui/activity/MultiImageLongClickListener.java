package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * A long press on send sends the chosen images as originals.
 */
class MultiImageLongClickListener implements View.OnLongClickListener {

	final MultiImageChooseActivity activity;

	MultiImageLongClickListener(MultiImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!v.isEnabled()) {
			return false;
		}
		MultiImageChooseActivity.isOriginal = true;
		new MultiImageChooseDoneListener(activity).onClick(v);
		return true;
	}
}
