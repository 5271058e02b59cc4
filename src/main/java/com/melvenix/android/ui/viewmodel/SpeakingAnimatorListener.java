/*
 * Forwards each frame value of the presenter's speaking animator, a Float from 0 to 1, to
 * onSpeakingAnimated.
 */
package com.melvenix.android.ui.viewmodel;

import android.animation.ValueAnimator;

class SpeakingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final VoiceMeetingPresenter presenter;

	SpeakingAnimatorListener(VoiceMeetingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		presenter.onSpeakingAnimated((Float) animation.getAnimatedValue());
	}

}
