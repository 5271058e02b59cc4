/*
 * Ends a tap countdown started by DeviceUtils.recordTap: it passes the view's count tag to the
 * TapListener, then resets it to 0 so the next tap starts a new series.
 */
package com.melvenix.android.util;

import android.view.View;

import com.melvenix.client.R;

final class ViewTagCallback implements CountDownHelper.CountDownListener {

	final DeviceUtils.TapListener listener;
	final View view;

	ViewTagCallback(DeviceUtils.TapListener callback, View v) {
		this.listener = callback;
		this.view = v;
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onCountDone(view, (Integer) view.getTag(R.id.leftToRight));
		}
		view.setTag(R.id.leftToRight, 0);
	}

	@Override
	public void onTick(long millisTillDone) {

	}

}
