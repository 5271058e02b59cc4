/*
 * Fades the index scroller by stepping its alpha on each message. In state 1, alpha moves a fifth
 * of the way to 1 (0.5 becomes 0.6) and snaps to 1 above 0.9, which enters state 2. In state 3 it
 * drops by a fifth and snaps to 0 below 0.1. Both branches redraw the list and call
 * scheduleHide(10L).
 */
package com.melvenix.android.ui.view;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
    final IndexScroller owner;

    AnimationHandler(IndexScroller owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (owner.mState) {
        case 1: // showing
            owner.alpha += (1.0F - owner.alpha) * 0.2;
            if (owner.alpha > 0.9) {
                owner.alpha = 1.0F;
                owner.setState(2);
            }
            owner.mListView.invalidate();    
            owner.scheduleHide(10L);
            break;

        case 2:
            owner.setState(3);
            break;
        case 3: // hiding
            owner.alpha -= owner.alpha * 0.2;
            if (owner.alpha < 0.1) {
                owner.alpha = 0.0F;
                owner.setState(0);
            }
            owner.mListView.invalidate();
            owner.scheduleHide(10L);
            break;
            default:
                break;
        }
    }
}
