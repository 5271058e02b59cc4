/*
 * Animation listener attached by HighlightMessageTask to its translation; when the animation ends
 * it re-enables the row's itemView and, if the adapter's activity is a ChatActivity, deletes the
 * message locally. Start and repeat events are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.view.animation.Animation;

class HighlightAnimationListener implements Animation.AnimationListener {
    final HighlightMessageTask parent;

    HighlightAnimationListener(HighlightMessageTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.item.itemView.setEnabled(true);
        if (parent.owner.activity instanceof ChatActivity) {
            ((ChatActivity) parent.owner.activity).deleteLocalMessage(parent.message);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
