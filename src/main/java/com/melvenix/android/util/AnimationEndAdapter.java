/*
 * Bridges Android's Animation.AnimationListener to BottomMarginAnimation.AnimationEndListener:
 * only the end event is logged under the "Animation" tag and passed on, while start and repeat
 * events are ignored.
 */
package com.melvenix.android.util;

import android.view.animation.Animation;

class AnimationEndAdapter implements Animation.AnimationListener {

	final BottomMarginAnimation owner;
	final BottomMarginAnimation.AnimationEndListener listener;
	
	AnimationEndAdapter(BottomMarginAnimation owner, BottomMarginAnimation.AnimationEndListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Logger.logInfoWithTag("Animation", "onAnimationEnd");
		// A null listener is allowed; the end is then only logged.
		if (listener != null) {
			listener.onAnimationEnd();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
