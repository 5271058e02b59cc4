/*
 * Handles a scroll-lock request from an inner grid by freezing or releasing the inner pager of its
 * packet page. It then forwards the request to the outer adapter's scrollListener, if one has been
 * set.
 */
package com.melvenix.android.ui.view.emotion.adapter;

import com.melvenix.android.ui.holder.EmotionPagerHolder;
import com.melvenix.android.ui.view.emotion.ScrollLockCallback;

class PacketScrollListener implements ScrollLockCallback {
	final EmotionPacketAdapter packetAdapter;
	final EmotionPagerHolder packetHolder;
	
	PacketScrollListener(EmotionPacketAdapter packetAdapter, EmotionPagerHolder packetHolder) {
		this.packetAdapter = packetAdapter;
		this.packetHolder = packetHolder;
	}

	@Override
	public void setScrollLocked(boolean locked) {
		packetHolder.getEmotionPager().setNoScroll(locked);
		if (packetAdapter.scrollListener != null) {
			packetAdapter.scrollListener.setScrollLocked(locked);
		}
	}
}
