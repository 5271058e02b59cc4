/*
 * Makes DelayedVisibility's anchor view visible and slides it down from one own height above into
 * place over 150 ms. The animation is built once with a WebViewStateListener and cached on the
 * owner.
 */
package com.melvenix.android.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ShowAnimationTask implements Runnable {
    final DelayedVisibility owner;

    ShowAnimationTask(DelayedVisibility owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Set before animating so the view is drawn during the slide.
        owner.anchorView.setVisibility(View.VISIBLE);
        if (owner.showAnimation == null) {
            owner.showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            owner.showAnimation.setAnimationListener(new WebViewStateListener(this));
            owner.showAnimation.setDuration(150L);
        }
        owner.anchorView.startAnimation(owner.showAnimation);
    }
}
