/*
 * Scrolls the colleague list smoothly back to its first position when its DoubleTapListener
 * reports a double tap.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.ui.widget.DoubleTapListener;

class ColleagueScrollToTopListener implements DoubleTapListener.DoubleTapCallback {
	final XTColleagueFragment fragment;

	ColleagueScrollToTopListener(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDoubleTap() {
		fragment.colleagueList.smoothScrollToPosition(0);
	}
}
