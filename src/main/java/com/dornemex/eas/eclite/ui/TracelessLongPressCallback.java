/*
 * Countdown listener run when a press on a traceless message lasts the full countdown started by
 * TracelessTouchListener. It zeroes lastRefreshTime so the later release knows the countdown
 * finished, stops the parent from intercepting touches, then fetches the message unless its status
 * is 3, in which case it shows the long-press menu on the row's text view.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.TextView;

import com.melvenix.client.R;
import com.melvenix.android.util.CountDownHelper;

class TracelessLongPressCallback implements CountDownHelper.CountDownListener {
    final TracelessTouchListener parent;

    TracelessLongPressCallback(TracelessTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        parent.owner.lastRefreshTime = 0L;
        if (parent.view != null && parent.view.getParent() != null) {
            parent.view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (parent.message.status != 3) {
            parent.owner.fetchTracelessMessage(parent.item, parent.view, 
                parent.message, parent.position);
        } else {
            TextView tv = (TextView) parent.item.itemView.findViewById(R.id.chatcontent_text);
            PublicAccountHistoryAdapter.showLongPressMenu(parent.owner, parent.owner.parentView, 
                tv, parent.message, parent.position);
        }
    }
}
