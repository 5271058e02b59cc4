/*
 * Animation listener that sets the triangle image's background when the animation ends. Position 0
 * gets the blue triangle and every other position the gray one; start and repeat events are
 * ignored.
 */
package com.melvenix.android.ui.adapter;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.melvenix.client.R;

class TriangleAnimListener implements Animation.AnimationListener {
	final CheckinRecordAdapter adapter;
	final int position;
	final ImageView triangleView;

	TriangleAnimListener(CheckinRecordAdapter adapter, int position, final ImageView v) {
		this.adapter = adapter;
		this.position = position;
		this.triangleView = v;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (position == 0) {
			triangleView.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_normal);
		} else {
			triangleView.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_normal);
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
