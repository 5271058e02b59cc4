/*
 * Touch handler for a traceless message row that turns a held press into a one-second countdown.
 * On down it shows the pressed background and, unless hideKeyboard returns true or the status is
 * 5, starts this view's CountDownHelper with TracelessLongPressCallback. On up, cancel or outside
 * it cancels every pending countdown, restores the normal background and lets the parent intercept
 * again; if lastRefreshTime is 0 it also cancels the request, dismisses the loading dialog and
 * hides the traceless view.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;

class TracelessTouchListener implements View.OnTouchListener {
    final PublicAccountHistoryAdapter owner;
    final PublicAccountHistoryAdapter.MessageViewHolder item;
    final ChatMessage2 message;
    final View view;
    final int position;

    TracelessTouchListener(PublicAccountHistoryAdapter owner, PublicAccountHistoryAdapter.MessageViewHolder item,
                           ChatMessage2 message, View view, int position) {
        this.owner = owner;
        this.item = item;
        this.message = message;
        this.view = view;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                item.itemView.setBackgroundResource(message.isLeftShow() ? 
                    R.drawable.message_bg_traceless_left_press : 
                    R.drawable.message_bg_traceless_right_press);
                // When hideKeyboard returns true no countdown starts and lastRefreshTime is left
                // unchanged.
                if (!UiHelper.hideKeyboard(owner.activity)) {
                    // A nonzero time marks the press as unfinished; TracelessLongPressCallback
                    // sets it to 0 after one second, which the release branch checks.
                    owner.lastRefreshTime = System.currentTimeMillis();
                    if (message.status != 5) {
                        // One CountDownHelper is cached per view under traceless_item_touch and
                        // reused, so a new press cancels the old countdown before restarting it.
                        CountDownHelper countDown = (CountDownHelper) v.getTag(R.id.traceless_item_touch);
                        if (countDown != null) {
                            countDown.cancelCountDown();
                        } else {
                            countDown = new CountDownHelper();
                            v.setTag(R.id.traceless_item_touch, countDown);
                        }
                        // Tracked in the shared pendingMessages list so a release can cancel
                        // countdowns started on any row, not only this one.
                        owner.pendingMessages.add(countDown);
                        countDown.startCountDown(1000L, new TracelessLongPressCallback(this));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP: {
                CountDownHelper countDown = (CountDownHelper) v.getTag(R.id.traceless_item_touch);
                if (countDown != null) {
                    countDown.cancelCountDown();
                }
                for (CountDownHelper helper : owner.pendingMessages) {
                    helper.cancelCountDown();
                }
                // Clearing after cancelling keeps the list from growing with each press.
                owner.pendingMessages.clear();
                item.itemView.setBackgroundResource(message.isLeftShow() ? 
                    R.drawable.message_bg_traceless_left_normal : 
                    R.drawable.message_bg_traceless_right_normal);
                if (view != null && view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Zero means the long-press countdown already finished
                if (owner.lastRefreshTime == 0L) {
                    AsyncExecutor.getInstance().getWorkerPool().cancel(owner.requestId, true);
                    LoadingDialog.getInstance().dismiss();
                    owner.hideTracelessView(item, view, message, position);
                }
                break;
            }
            default:
                break;
        }
        // Returning true consumes every event, including actions not handled above such as
        // ACTION_MOVE.
        return true;
    }
}
