/*
 * Keeps the home activity's tab-app edit view visible while an animation plays: it is set to
 * VISIBLE both when the animation starts and again when it ends, and repeats are ignored.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class AnimationVisibilityListener implements
		Animation.AnimationListener {
	final XTApplicationFragment fragment;

	AnimationVisibilityListener(XTApplicationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.homeActivity.getTabAppEditView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// 做动画开始时需要进行的设置
		fragment.homeActivity.getTabAppEditView().setVisibility(View.VISIBLE);
	}
}
