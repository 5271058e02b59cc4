/*
 * Slides DelayedVisibility's anchor view up by its own height over 150 ms, after which the
 * attached listener sets it GONE. The animation is built once and cached on the owner, so later
 * runs reuse it.
 */
package com.melvenix.android.ui.view;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class HideAnimationTask implements Runnable {
    final DelayedVisibility owner;

    HideAnimationTask(DelayedVisibility owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.hideAnimation == null) {
            // Y moves from 0 to -1.0 times the view's own height, and X stays fixed.
            owner.hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            owner.hideAnimation.setAnimationListener(new HideAnimationListener(this));
            owner.hideAnimation.setDuration(150L);
        }
        owner.anchorView.startAnimation(owner.hideAnimation);
    }
}
