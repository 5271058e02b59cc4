package com.melvenix.android.ui.baseview.impl;

import android.view.View;

/**
 * Returns true after running the callback, so the long press is consumed and no click follows it.
 * With no callback set it returns false.
 */
class LongPressListener implements View.OnLongClickListener {
	final TimelineItemView owner;

	LongPressListener(TimelineItemView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		if (owner.longPressCallback != null) {
			owner.longPressCallback.onLongPress();
			return true;
		}
		return false;
	}
}
