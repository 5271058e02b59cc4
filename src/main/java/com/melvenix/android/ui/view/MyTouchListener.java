/*
 * Touch listener that delegates each event to the static GridPopupWindow.onTouch and returns its
 * result as whether the event was consumed.
 */
package com.melvenix.android.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.dailog.GridPopupWindow;

class MyTouchListener implements View.OnTouchListener {

	final MyTouchListView touchListView;

	MyTouchListener(MyTouchListView touchListView) {
		this.touchListView = touchListView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return GridPopupWindow.onTouch(v, event);
	}
}
