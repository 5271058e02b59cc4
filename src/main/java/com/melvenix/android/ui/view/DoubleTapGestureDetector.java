/*
 * A GestureDetector that installs a DoubleTapListener on itself. That listener forwards confirmed
 * single taps and double taps to the TapCallback set through setTapCallback; while no callback is
 * set, taps are ignored.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.view.GestureDetector;

/**
 * 通过Gesture支持双击事件
 */
public class DoubleTapGestureDetector extends GestureDetector {

	public interface TapCallback {
		void onSingleTap();

		void onDoubleTap();
	}

	TapCallback tapCallback = null;

	public DoubleTapGestureDetector(Context context,
			GestureDetector.OnGestureListener listener) {
		super(context, listener);
		initDoubleTap();
	}

	private void initDoubleTap() {
		this.setOnDoubleTapListener(new DoubleTapListener(this));
	}

	public void setTapCallback(TapCallback cb) {
		this.tapCallback = cb;
	}
}
