package com.melvenix.android.ui.baseview.impl;

import android.view.View;

/**
 * Returns false after running the callback, leaving the long press unconsumed. It returns true
 * only when no callback is set.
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
			return false;
		}
		return true;
	}
}
