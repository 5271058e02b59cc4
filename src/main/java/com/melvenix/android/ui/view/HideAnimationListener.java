/*
 * Keeps DelayedVisibility's anchor view visible while its slide-up hide animation runs and sets it
 * GONE when the animation ends, so the view leaves the layout only after it has moved out.
 */
package com.melvenix.android.ui.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final HideAnimationTask owner;

    HideAnimationListener(HideAnimationTask owner) {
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
        owner.owner.anchorView.setVisibility(View.GONE);
    }
}
