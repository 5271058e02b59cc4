package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

/**
 * Loads the chat again: the newest page is read from the cache in the background, then it
 * replaces the list and the loading dialog shown by reloadMessages closes.
 */
class ReloadMessagesTask extends AsyncExecutor.Callback<Object> {
    final ChatActivity activity;
    private List<ChatMessage2> messages;

    ReloadMessagesTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object param) throws AbsException {
        if (!StringUtil.isBlank(activity.groupId)) {
            messages = Cache.loadMsgFromCache(activity.groupId, "0,20");
        }
    }

    @Override
    public void success(Object param) {
        LoadingDialog.getInstance().dismiss();
        if (messages != null && activity.messageAdapter != null) {
            activity.messageAdapter.replaceMessages(messages);
            activity.scrollListToBottom();
        }
    }

    @Override
    public void fail(Object param, AbsException e) {
        LoadingDialog.getInstance().dismiss();
    }
}
