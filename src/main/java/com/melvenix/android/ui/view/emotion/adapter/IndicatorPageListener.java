/*
 * Moves the indicator's highlight to whichever inner page becomes selected and refreshes all dots.
 * Scroll progress and state changes are ignored.
 */
package com.melvenix.android.ui.view.emotion.adapter;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final EmotionPacketAdapter packetAdapter;
	final IndicatorAdapter indicatorAdapter;
	
	IndicatorPageListener(EmotionPacketAdapter packetAdapter, IndicatorAdapter indicatorAdapter) {
		this.packetAdapter = packetAdapter;
		this.indicatorAdapter = indicatorAdapter;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		indicatorAdapter.setSelectedPosition(position);
		// A full refresh is needed here because setSelectedPosition alone does not redraw the
		// dots.
		indicatorAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
