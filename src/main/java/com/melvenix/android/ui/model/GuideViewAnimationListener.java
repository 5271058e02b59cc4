/*
 * Copies each animated value of a ValueAnimator into the guide view's ring progress. The animator
 * must produce Float values, or the cast fails.
 */
package com.melvenix.android.ui.model;

import android.animation.ValueAnimator;

class GuideViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final VoiceGuideView guideView;

    GuideViewAnimationListener(VoiceGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        guideView.setRingProgress(((Float) animation.getAnimatedValue()).floatValue());
    }
}
