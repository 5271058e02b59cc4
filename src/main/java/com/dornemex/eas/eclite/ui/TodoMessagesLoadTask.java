package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.List;

/**
 * Reloads the current tab's list. run fetches newer messages from the network when asked to, then
 * reads rows from the local store either way. success, unless the search box is visible, replaces
 * the adapter's contents, keeps the scroll position through postLoadDelayed, switches between the
 * list and the empty layout and refreshes the badges.
 */
class TodoMessagesLoadTask extends AsyncExecutor.Callback<Object> {
    final ChatMsgTodoActivity activity;

    final ChatMsgTodoActivity.DataSource loadSource;
    List<ChatMessage2> messageList;

    TodoMessagesLoadTask(ChatMsgTodoActivity activity, ChatMsgTodoActivity.DataSource dataSource) {
        this.activity = activity;
        this.loadSource = dataSource;
    }

    @Override
    public void fail(Object obj, AbsException absException) {
    }

    @Override
    public void run(Object obj) throws AbsException {
        // The limit covers the rows already shown plus one more page. With 40 shown it is "60", so
        // a reload does not shorten the list.
        String limit = String.valueOf(this.activity.pageOffset + 20);
        if (this.loadSource == ChatMsgTodoActivity.DataSource.NETWORK) {
            // The network fetch only updates the local store's data. The list itself always comes
            // from queryLocalMsgs.
            this.activity.fetchNewerMsgs(this.activity.groupId, "new", 20, "back", this.activity.currentTab);
        }
        this.messageList = this.activity.queryLocalMsgs(limit);
    }

    @Override
    public void success(Object obj) {
        // 0 is View.VISIBLE. While searching, the reload result is dropped so the search results
        // stay on screen.
        if (this.activity.searchView.getVisibility() != 0) {
            // The first visible row is saved before the data is replaced and is passed to
            // postLoadDelayed to restore the position.
            this.activity.pageIndex = this.activity.msgListView.getFirstVisiblePosition();
            this.activity.msgAdapter.setMessages(this.messageList);
            this.activity.pageOffset = this.activity.msgAdapter.getCount();
            this.activity.postLoadDelayed(this.activity.pageIndex);
            // A count of 0 hides the list and shows noTaskLayout.
            if (this.activity.pageOffset == 0) {
                this.activity.msgListView.setVisibility(View.GONE);
                this.activity.noTaskLayout.setVisibility(View.VISIBLE);
            } else {
                this.activity.msgListView.setVisibility(View.VISIBLE);
                this.activity.noTaskLayout.setVisibility(View.GONE);
            }
            this.activity.refreshBadges();
        }
    }
}
