package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * The filter menu slides in from the top; it is made visible as the slide starts.
 */
class FilterInAnimationListener implements Animation.AnimationListener {
    final ChatMsgTodoActivity activity;

    FilterInAnimationListener(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.filterAnimView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
