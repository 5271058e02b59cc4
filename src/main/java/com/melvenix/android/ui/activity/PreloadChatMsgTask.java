/*
 * On a background thread, fills the shared ChatActivity.pendingMessages with all cached messages
 * of the group unless it already holds some. It then sets isSearching on the conversation search
 * screen, which releases the wait in LoadMsgByTypeTask.run.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.ui.ChatActivity;

class PreloadChatMsgTask extends AsyncExecutor.Callback<Object> {
    final SearchConversationActivity searchActivity;

    PreloadChatMsgTask(SearchConversationActivity searchConversationActivity) {
        this.searchActivity = searchConversationActivity;
    }

    @Override
    public void run(Object param) throws AbsException {
        // A list that is already loaded and non-empty is reused, so the cache query runs only when
        // nothing is present.
        if (ChatActivity.pendingMessages == null || ChatActivity.pendingMessages.isEmpty()) {
            ChatActivity.pendingMessages = Cache.queryAllMsg(searchActivity.groupId);
        }
    }

    @Override
    public void fail(Object group, AbsException exception) {

    }

    @Override
    public void success(Object group) {
        // The flag is written here on the UI thread and checked by the polling loop in
        // LoadMsgByTypeTask.run.
        if (!searchActivity.isFinishing()) {
            searchActivity.isSearching = true;
        }
    }
}
