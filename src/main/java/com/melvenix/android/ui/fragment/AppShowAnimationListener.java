/*
 * Makes the footer grid menu visible when a show animation starts and again when it ends, so the
 * menu stays visible during and after the animation. Repeats are ignored.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class AppShowAnimationListener implements Animation.AnimationListener {
	
	final XTApplicationFragment fragment;
	
	AppShowAnimationListener(XTApplicationFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.homeActivity.getFooterGridMenu().setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.homeActivity.getFooterGridMenu().setVisibility(View.VISIBLE);
	}
}
