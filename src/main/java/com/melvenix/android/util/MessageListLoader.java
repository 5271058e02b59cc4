/*
 * Starts a paged message search: a MessageListTask runs on the shared async executor and reports
 * its outcome through the ListCallback declared here.
 */
package com.melvenix.android.util;

import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.network.AsyncExecutor;

import java.util.List;

/**
 * 消息分页加载工具类
 */
public class MessageListLoader {
    /**
     * Cancels whatever the worker pool holds under mode before queuing the new task, and returns
     * the value executeDefault gives.
     */
    public static int loadMessageList(int mode, String requestToken, int pageNo, int groupId, int count, MessageListLoader.ListCallback callback) {
        AsyncExecutor.getInstance().getWorkerPool().cancelTask(mode, true);
        return AsyncExecutor.executeDefault(requestToken, new MessageListTask(callback, groupId, pageNo, count));
    }

    public interface ListCallback {
        void onLoaded(String requestToken, List<ChatSearchResult> chatSearchResults, boolean hasMore);

        void onFailed(String requestToken);
    }
}
