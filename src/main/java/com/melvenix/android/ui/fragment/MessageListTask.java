/*
 * Rebuilds the stored direct-message list from a server reply that holds pinned threads and the
 * full list. loadTopMessages drops from topMessages any thread also present in totalMessages and
 * gives every totalMessages thread status 1. It then appends the remaining pinned threads,
 * attaches each thread's last message, refreshes its cache entry and writes the result to the DAO.
 * success refreshes the list view, and both outcomes stop the refresh spinner.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dao.DirectMessageDao;
import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

class MessageListTask extends AsyncExecutor.Callback {

    final MessageListRequestCallback outer;

    MessageListTask(MessageListRequestCallback outer) {
        this.outer = outer;
    }

    public void onLoadSuccess(MessageFragment.SyncResult result) {
        outer.fragment.messageList.refreshLayout.setRefreshComplete();
        outer.fragment.messageList.adapter.notifyDataSetChanged();
    }

    public void onLoadFailure(MessageFragment.SyncResult result, AbsException exception) {
        outer.fragment.messageList.refreshLayout.setRefreshComplete();
    }

    public void loadTopMessages(MessageFragment.SyncResult sr) throws AbsException {
        // Takes the data source lock and then the cache lock, the same order DirectMessagesTask
        // uses.
        synchronized (outer.fragment.messageList.dataSource) {

            List<List<DirectMessageThread>> messageMatrix = DirectMessageThread.constructTopDirectMessages(sr.json);
            List<DirectMessageThread> topMessages = messageMatrix.get(0);
            List<DirectMessageThread> totalMessages = messageMatrix.get(1);

            for (int i = 0; i < totalMessages.size(); i++) {
                DirectMessageThread thread = totalMessages.get(i);
                //移除全部中重复的thread
                for (int j = 0; j < topMessages.size(); j++) {
                    DirectMessageThread d = topMessages.get(j);
                    if (thread.id.equalsIgnoreCase(d.id)) {
                        topMessages.remove(j);
                        break;
                    }
                }

                // Every thread in totalMessages gets status 1, whether or not it matched; pinned
                // threads that were not matched keep their parsed status.
                thread.status = 1;
            }

            // sr.threads is the same list as totalMessages, so addAll appends the unmatched pinned
            // threads to it. For example, 18 total plus 3 pinned, with 1 shared, gives 20 threads.
            sr.threads = totalMessages;
            sr.threads.addAll(topMessages);
            sr.threadIds = new String[sr.threads.size()];

            DirectMessageDao dmdao = new DirectMessageDao();
            synchronized (outer.fragment.messageCache) {
                for (int i = 0; i < sr.threads.size(); i++) {
                    DirectMessageThread dmt = sr.threads.get(i);
                    MessageFragment.attachLastMessage(dmdao, dmt);
                    MessageInfo mi = outer.fragment.messageCache.remove(dmt.id);
                    mi = dmt.convertToMessage(mi);
                    outer.fragment.messageCache.put(dmt.id, mi);
                    sr.threadIds[i] = dmt.id;
                }
            }

            DirectMessageLionDao dao = (DirectMessageLionDao) outer.fragment.messageList.dataSource;
            // With fewer than 20 threads only those ids are replaced, and other stored threads
            // survive. With 20 or more the whole table is cleared first; the 20 threads in the
            // example above would trigger deleteAll.
            if (sr.threads.size() < 20) {
                dao.deleteByIds(sr.threadIds);
            } else {
                dao.deleteAll();
            }
            dao.saveAll(sr.threads);
        }
    }

    @Override
    public void fail(Object result, AbsException exception) {
        onLoadFailure((MessageFragment.SyncResult) result, exception);
    }

    @Override
    public void run(Object result) throws AbsException {
        loadTopMessages((MessageFragment.SyncResult) result);
    }

    @Override
    public void success(Object result) {
        onLoadSuccess((MessageFragment.SyncResult) result);
    }

}
