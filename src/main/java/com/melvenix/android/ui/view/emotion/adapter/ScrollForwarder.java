/*
 * Passes a scroll-lock request from a grid's preview on to the pager adapter's scrollListener, if
 * one is set.
 */
package com.melvenix.android.ui.view.emotion.adapter;

import com.melvenix.android.ui.view.emotion.ScrollLockCallback;

class ScrollForwarder implements ScrollLockCallback {
	final EmotionPagerAdapter adapter;
	
	ScrollForwarder(EmotionPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void setScrollLocked(boolean locked) {
		if (adapter.scrollListener != null) {
			adapter.scrollListener.setScrollLocked(locked);
		}
	}
}
