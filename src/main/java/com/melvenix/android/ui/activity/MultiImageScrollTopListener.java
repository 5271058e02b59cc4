package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Tapping the title scrolls the grid back to the top.
 */
class MultiImageScrollTopListener implements View.OnClickListener {

	final MultiImageChooseActivity activity;

	MultiImageScrollTopListener(MultiImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.gridView != null) {
			activity.gridView.setSelection(0);
		}
	}
}
