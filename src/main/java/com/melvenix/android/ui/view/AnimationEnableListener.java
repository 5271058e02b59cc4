/*
 * Turns a view off for the length of an animation by disabling it when the animation starts and
 * enabling it again when it ends.
 */
package com.melvenix.android.ui.view;

import android.view.View;
import android.view.animation.Animation;

class AnimationEnableListener implements Animation.AnimationListener {
	final TitleBar titleBar;
	final View view;

	AnimationEnableListener(final TitleBar titleBar, final View view) {
		this.titleBar = titleBar;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation anim) {

		view.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {

		view.setEnabled(false);
	}

}
