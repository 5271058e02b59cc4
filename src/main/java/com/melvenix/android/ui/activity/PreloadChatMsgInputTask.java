/*
 * On a background thread, fills the shared ChatActivity.pendingMessages with all cached messages
 * of the group unless it already holds some. It then sets isSearching on the search input screen,
 * which releases the wait in SearchContentTask.run.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.ui.ChatActivity;

class PreloadChatMsgInputTask extends AsyncExecutor.Callback<Object> {
    final SearchConversationInputActivity inputActivity;

    PreloadChatMsgInputTask(SearchConversationInputActivity searchConversationInputActivity) {
        this.inputActivity = searchConversationInputActivity;
    }

    @Override
    public void run(Object param) throws AbsException {
        // A list that is already loaded and non-empty is kept, so the cache is queried only when
        // nothing is there.
        if (ChatActivity.pendingMessages == null || ChatActivity.pendingMessages.isEmpty()) {
            ChatActivity.pendingMessages = Cache.queryAllMsg(inputActivity.groupId);
        }
    }

    @Override
    public void fail(Object group, AbsException exception) {

    }

    @Override
    public void success(Object group) {
        // isSearching is written here on the UI thread and checked by the polling loop in
        // SearchContentTask.run.
        if (!inputActivity.isFinishing()) {
            inputActivity.isSearching = true;
        }
    }
}
