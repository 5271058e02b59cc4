/*
 * Loads one page of up to 20 messages for the current tab, optionally matching a search keyword,
 * and shows it in the list. run works in the background and fills loadedMessages through the
 * activity's fetchMsgsPage. success then hands that list to the adapter, stores the new count in
 * pageOffset and switches between the list and the empty layout.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.ArrayList;
import java.util.List;

class OlderMessagesLoadTask extends AsyncExecutor.Callback<Object> {
    final ChatMsgTodoActivity activity;

    final String searchKeyword;
    /**
     * Filled by run and read by success. Each run starts it again as an empty list.
     */
    List<ChatMessage2> loadedMessages;

    OlderMessagesLoadTask(ChatMsgTodoActivity activity, String searchKeyword) {
        this.activity = activity;
        this.searchKeyword = searchKeyword;
    }

    /**
     * Failures are ignored, so the list and the empty layout keep their previous state.
     */
    @Override
    public void fail(Object obj, AbsException absException) {
    }

    @Override
    public void run(Object obj) throws AbsException {
        List fetchMsgsPage;
        this.loadedMessages = new ArrayList();
        if (this.loadedMessages.size() < 20) {
            List arrayList = new ArrayList();
            if (this.loadedMessages.size() == 0) {
                // With nothing loaded yet, the request anchors on the activity's group and user
                // ids with an empty message id. It asks for 20 "old" messages from the "front",
                // limited to the status code that tabToStatusCode gives for the current tab.
                fetchMsgsPage = this.activity.fetchMsgsPage(this.searchKeyword, this.activity.groupId, this.activity.userId, "", "old", 20, "front", this.activity.tabToStatusCode(this.activity.currentTab));
            } else {
                ChatMessage2 chatMessage2 = this.loadedMessages.get(this.loadedMessages.size() - 1);
                // A later page would anchor on the last loaded message and ask only for the rows
                // still missing. With 15 loaded, that is 20 - 15 = 5.
                fetchMsgsPage = this.activity.fetchMsgsPage(this.searchKeyword, chatMessage2.groupId, chatMessage2.fromUserId, chatMessage2.msgId, "old", 20 - this.loadedMessages.size(), "front", this.activity.tabToStatusCode(this.activity.currentTab));
            }
            this.loadedMessages.addAll(fetchMsgsPage);
        }
    }

    @Override
    public void success(Object obj) {
        this.activity.msgAdapter.setMessages(this.loadedMessages);
        this.activity.pageOffset = this.activity.msgAdapter.getCount();
        // The keyword goes to the adapter only when rows came back. An empty result shows
        // noTaskLayout and leaves the keyword unchanged.
        if (this.loadedMessages.size() != 0) {
            this.activity.noTaskLayout.setVisibility(View.GONE);
            this.activity.msgAdapter.setSearchKeyword(this.searchKeyword);
            return;
        }
        this.activity.noTaskLayout.setVisibility(View.VISIBLE);
    }
}
