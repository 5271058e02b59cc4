/*
 * Hides the tag bar of the chat activity held by MarkResultCallback; any exception, such as one
 * from a non-chat activity, is swallowed.
 */
package com.melvenix.android.ui.model;

import android.view.View;

import com.dornemex.eas.eclite.ui.ChatActivity;

class HideGuideRunnable implements Runnable {
    final MarkResultCallback owner;

    HideGuideRunnable(MarkResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            ((ChatActivity) owner.activity).tagBottomLayout.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }
}
