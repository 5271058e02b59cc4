/*
 * Ends the filter panel's hide animation by removing filterAnimView from layout (GONE) and then
 * starting the activity's fade-out of the filter mask.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.view.animation.Animation;

class ViewHideAnimationListener implements Animation.AnimationListener {
    final ChatMsgTodoActivity activity;

    ViewHideAnimationListener(ChatMsgTodoActivity chatMsgTodoActivity) {
        this.activity = chatMsgTodoActivity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.filterAnimView.setVisibility(View.GONE);
        activity.fadeOutFilterMask();
    }
}
