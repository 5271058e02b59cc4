/*
 * Loads the next page of older direct-message threads, first from the local database and, when
 * that yields too little, from the server. loadFromCache merges the DAO rows into the fragment's
 * message cache and throws when fewer than 10 came back. fail responds by requesting the same page
 * from the server, and that reply goes to CachedMessagesRequestCallback. success only updates the
 * list view.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.api.directmessage.DirectMessageApi;
import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

class CachedMessagesTask extends AsyncExecutor.Callback {

    final MessageFragment fragment;
    final boolean isRefresh;

    CachedMessagesTask(MessageFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public void retryFromServer(String param, AbsException exception) {
        // The string parameter is parsed as the long cursor sent to the API, asking for 20
        // threads; a non-numeric value throws NumberFormatException here.
        JsonRequest request = DirectMessageApi.getThreads(false, Long.valueOf(Long.parseLong(param)), 20);
        fragment.requestManager.execute(request, fragment.getActivity(), new CachedMessagesRequestCallback(this));
        // Notifies the adapter right away, so rows already merged from the cache are shown while
        // the request is outstanding.
        fragment.messageList.adapter.notifyDataSetChanged();
    }

    public void onLoadSuccess(String result) {
        // The refresh spinner is cleared here only for loads that are not refreshes.
        if (!isRefresh) {
            fragment.messageList.refreshLayout.setRefreshComplete();
        }
        fragment.messageList.setLoadedCount(20);
        fragment.messageList.adapter.notifyDataSetChanged();
    }

    public void loadFromCache(String param) throws AbsException {
        List<DirectMessageThread> messageThreads = ((DirectMessageLionDao) fragment.messageList.dataSource)
                .listOlder(Long.parseLong(param), 20);
        // The remove-convert-put sequence runs under the cache lock, which DirectMessagesTask and
        // MessageListTask also take.
        synchronized (fragment.messageCache) {
            for (DirectMessageThread dmt : messageThreads) {
                // Passes the existing MessageInfo, or null if the thread is not cached, to
                // convertToMessage and stores whatever it returns under the same id.
                MessageInfo mi = fragment.messageCache.remove(dmt.id);
                mi = dmt.convertToMessage(mi);
                fragment.messageCache.put(dmt.id, mi);
            }
        }
        // The threshold is 10 although 20 were requested. For example, 7 cached threads are still
        // merged above, and then the exception sends the load on to the server through fail.
        if (messageThreads.size() < 10) {
            throw new AbsException("no data cache");
        }
    }

    @Override
    public void fail(Object param, AbsException exception) {
        retryFromServer((String) param, exception);
    }

    @Override
    public void run(Object param) throws AbsException {
        loadFromCache((String) param);
    }

    @Override
    public void success(Object result) {
        onLoadSuccess((String) result);
    }
}
