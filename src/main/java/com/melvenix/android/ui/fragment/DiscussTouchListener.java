/*
 * Touch listener that records in the fragment's loading field, on each finger-down, whether the
 * message panel is at the bottom. It then lets the view handle the event as usual.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class DiscussTouchListener implements OnTouchListener {
	final DiscussTaskFragment	fragment;

	DiscussTouchListener(DiscussTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch( final View v, MotionEvent event ) {
		if( event.getAction() == MotionEvent.ACTION_DOWN ){
			fragment.loading = fragment.messagePanel.isAtBottom();
		}
		return v.onTouchEvent(event);
	}
}
