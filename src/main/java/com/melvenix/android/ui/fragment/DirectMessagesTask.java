/*
 * Merges a page of threads from the server into the local thread table and the fragment's message
 * cache, as the follow-up to CachedMessagesRequestCallback. For each incoming thread it keeps
 * whichever copy, server or local, has the newer update_at, attaches its last message and
 * refreshes its cache entry. It then replaces the stored rows for those ids. success records how
 * many threads arrived; failure ends the refresh spinner.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dao.DirectMessageDao;
import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

class DirectMessagesTask extends AsyncExecutor.Callback {

    final CachedMessagesRequestCallback callback;

    DirectMessagesTask(CachedMessagesRequestCallback callback) {
        this.callback = callback;
    }

    public void onLoadSuccess(MessageFragment.SyncResult result) {
        // The count is the number of threads in this page, not the size of the whole list.
        callback.task.fragment.messageList.setLoadedCount(result.threads.size());
    }

    public void onLoadFailure(MessageFragment.SyncResult result, AbsException exception) {
        callback.task.fragment.messageList.refreshLayout.setRefreshComplete();
        callback.task.fragment.messageList.setLoadedCount(1);
    }

    public void loadDirectMessages(MessageFragment.SyncResult sr) throws AbsException {
        // Takes the data source lock and then the cache lock, the same order MessageListTask uses.
        synchronized (callback.task.fragment.messageList.dataSource) {
            sr.threads = DirectMessageThread.constructDirectMessages(sr.json);

            // One id slot per thread, filled in list order, so deleteByIds targets exactly the
            // rows that saveAll writes next.
            sr.threadIds = new String[sr.threads.size()];

            DirectMessageDao dmdao = new DirectMessageDao();
            DirectMessageLionDao dao = (DirectMessageLionDao) callback.task.fragment.messageList.dataSource;

            synchronized (callback.task.fragment.messageCache) {
                for (int i = 0; i < sr.threads.size(); i++) {
                    DirectMessageThread dmt = sr.threads.get(i);
                    DirectMessageThread ot = dao.findById(dmt.id);
                    // The server copy wins when there is no local row or it is strictly newer. On
                    // a tie or an older server value, the local thread replaces it in the list.
                    // For example, server 1500 against local 1200 keeps the server copy, while
                    // 1200 against 1200 keeps the local one.
                    if (ot == null || dmt.update_at > ot.update_at) {
                        ot = dmt;
                    } else {
                        sr.threads.set(i, ot);
                    }
                    MessageFragment.attachLastMessage(dmdao, ot);
                    MessageInfo mi = callback.task.fragment.messageCache.remove(ot.id);
                    mi = ot.convertToMessage(mi);
                    callback.task.fragment.messageCache.put(ot.id, mi);
                    sr.threadIds[i] = ot.id;
                }
            }
            // Deleting before saving replaces those rows with the merged list instead of adding
            // duplicates.
            dao.deleteByIds(sr.threadIds);
            dao.saveAll(sr.threads);
        }
    }

    @Override
    public void fail(Object result, AbsException exception) {
        onLoadFailure((MessageFragment.SyncResult) result, exception);
    }

    @Override
    public void run(Object result) throws AbsException {
        loadDirectMessages((MessageFragment.SyncResult) result);
    }

    @Override
    public void success(Object result) {
        onLoadSuccess((MessageFragment.SyncResult) result);
    }
}
