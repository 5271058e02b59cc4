package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.List;

class LoadMoreTask extends AsyncExecutor.Callback<Object> {
    List<ChatMessage2> pageItems;

    @Override
    public void fail(Object o, AbsException e) {
        outer.activity.resetFooterIdle();
    }

    @Override
    public void run(Object o) throws AbsException {
        if (outer.activity.refreshing) {
            // The last adapter message anchors the next page, so the adapter must hold at least
            // one message here.
            ChatMessage2 lastMsg = outer.activity.msgAdapter.getMessages().get(outer.activity.msgAdapter.getMessages().size() - 1);
            pageItems = outer.activity.fetchMsgsPage(outer.activity.pendingQuery, outer.activity.groupId,
                    lastMsg.fromUserId, lastMsg.msgId, "old", 20, "front", outer.activity.tabToStatusCode(outer.activity.currentTab));
        } else {
            List<?> olders = outer.activity.fetchEarlierMsgs(outer.activity.groupId, "old",
                    20, "front", outer.activity.currentTab);
            // The local query starts after the fetched rows plus the current offset, e.g. 20
            // fetched with offset 40 gives "60".
            pageItems = outer.activity.queryLocalMsgs(String.valueOf((olders == null ? 0 : olders.size()) + outer.activity.pageOffset));
        }
    }

    @Override
    public void success(Object o) {
        // Results are dropped if the footer has left Loading meanwhile, and the footer is then
        // left as it is.
        if (outer.activity.loadMoreFooter.getState() == LoadingFooter.FooterState.Loading) {
            if (pageItems.size() > 0) {
                if (outer.activity.refreshing) {
                    outer.activity.msgAdapter.appendMessages(pageItems);
                } else {
                    outer.activity.msgAdapter.appendMessages(pageItems);
                }
            }
            outer.activity.pageOffset = outer.activity.msgAdapter.getCount();
            outer.activity.resetFooterIdle();
        }
    }

    final LoadMoreScrollListener outer;

    LoadMoreTask(LoadMoreScrollListener loadMoreScrollListener) {
        this.outer = loadMoreScrollListener;
    }
}
