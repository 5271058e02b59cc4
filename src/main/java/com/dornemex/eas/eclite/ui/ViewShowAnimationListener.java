/*
 * Drives filterView visibility around an animation: it becomes visible when the animation starts
 * and is set to GONE when it ends, so it shows only while the animation runs.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.view.animation.Animation;

class ViewShowAnimationListener implements Animation.AnimationListener {
    final ChatMsgTodoActivity activity;

    ViewShowAnimationListener(ChatMsgTodoActivity chatMsgTodoActivity) {
        this.activity = chatMsgTodoActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.filterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.filterView.setVisibility(View.GONE);
    }
}
