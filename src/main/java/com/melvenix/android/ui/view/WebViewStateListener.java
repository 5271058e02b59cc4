package com.melvenix.android.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Mirror of HideAnimationListener for the show slide: the view stays visible from the start of
 * the slide to its end.
 */
class WebViewStateListener implements Animation.AnimationListener {
    final ShowAnimationTask owner;

    WebViewStateListener(ShowAnimationTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.owner.anchorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.anchorView.setVisibility(View.VISIBLE);
    }
}
