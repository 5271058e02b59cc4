/*
 * Long-press shortcut on the preview's send button.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * A long press on send sends the images as originals.
 */
class PreviewLongClickListener implements View.OnLongClickListener {

	final MultiImageChoosePreviewActivity activity;

	PreviewLongClickListener(MultiImageChoosePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// When send is disabled the press is not consumed.
		if (!v.isEnabled()) {
			return false;
		}
		// The flag is set before delegating, so the result is sent as originals.
		MultiImageChooseActivity.isOriginal = true;
		new PreviewDoneClickListener(activity).onClick(v);
		return true;
	}
}
