/*
 * Sets the quick image layout of the holder's activity to GONE when the animation ends, so it
 * disappears once played out; start and repeat do nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.view.animation.Animation;

import com.melvenix.client.R;

class QuickImageAnimationListener implements Animation.AnimationListener {
	final ChatActivity.QuickImageHandler holder;
	
	QuickImageAnimationListener(final ChatActivity.QuickImageHandler holder) {
		this.holder = holder;
	}
	
	@Override
	public void onAnimationStart(final Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(final Animation animation) {
		this.holder.activity.findViewById(R.id.quick_image_layout).setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationRepeat(final Animation animation) {
	}
}
