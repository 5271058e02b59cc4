/*
 * Pages older messages in when the chat list stops scrolling near its top. It also schedules the
 * auto-hide of the tips popup.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.AbsListView;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.view.LoadingHeader;

class ChatScrollListener implements AbsListView.OnScrollListener {

    final ChatActivity chatActivity;
    /**
     * Holds the visible item count taken from onScroll, despite its name; onScrollStateChanged
     * reads it.
     */
    int firstVisibleItem;

    ChatScrollListener(ChatActivity activity) {
        chatActivity = activity;
        firstVisibleItem = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any pending hide is cancelled on every state change and is re-posted only when scrolling
        // stops.
        chatActivity.handler.removeCallbacks(chatActivity.hideRunnable);

        if (scrollState == SCROLL_STATE_IDLE) {
            // No new page is started while the header already shows a load in progress.
            if (chatActivity.headerView.getState() != LoadingHeader.HeaderState.Loading) {

                if (view.getFirstVisiblePosition() < 2) {
                    // Example: first position 1 with 8 rows visible and 30 items gives 9 ≤ 30, so
                    // the earlier-message task starts.
                    if (view.getFirstVisiblePosition() + firstVisibleItem <= view.getCount()) {

                        AsyncExecutor.execute(null, new EarlierMsgLoadTask(this), chatActivity);
                    }
                }
                chatActivity.loadNewerMessages(500L);
                if (chatActivity.tipsPopup != null && chatActivity.tipsPopup.isShowing()) {
                    if (chatActivity.hideRunnable != null) {
                        // The tips popup is hidden 2000 ms after the list settles, unless
                        // scrolling starts again first.
                        chatActivity.handler.postDelayed(chatActivity.hideRunnable, 2000);
                    }
                }
            }
        }
    }
}
