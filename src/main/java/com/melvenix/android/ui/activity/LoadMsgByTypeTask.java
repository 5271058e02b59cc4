/*
 * Loads the cached messages of the chosen message types for a group on the background thread and
 * finds the position of the message to scroll to. On success it fills the search list. run writes
 * the activity's list and this task's scrollPosition, and success reads both later. run also
 * blocks until PreloadChatMsgTask sets isSearching. For an empty result, success shows a "no
 * photos" or "no files" text depending on msgMode.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;

class LoadMsgByTypeTask extends AsyncExecutor.Callback<Object> {
    final SearchConversationActivity searchActivity;

    LoadMsgByTypeTask(SearchConversationActivity searchConversationActivity) {
        this.searchActivity = searchConversationActivity;
    }

    /**
     * Index of the first message whose msgId equals scrolledMsgId, or -1 when none matches, in
     * which case success selects the last item instead.
     */
    int scrollPosition = -1;

    @Override
    public void run(Object param) throws AbsException {
        searchActivity.list = Cache.loadMsgFromCacheByMsgType(searchActivity.msgTypes, searchActivity.groupId);
        // A null or empty list returns at once, so the wait below is skipped and success goes down
        // its empty-list branch.
        if (searchActivity.list == null || searchActivity.list.isEmpty()) {
            return;
        }
        for (int i = 0; i < searchActivity.list.size(); i++) {
            // The loop stops at the first match, so with duplicate ids the earliest position wins.
            if (searchActivity.list.get(i).msgId.equals(searchActivity.scrolledMsgId)) {
                scrollPosition = i;
                break;
            }
        }
        // wait until the chat messages have been preloaded
        while (!searchActivity.isSearching) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignore) {
            }
        }
    }

    @Override
    public void fail(Object group, AbsException exception) {

    }

    @Override
    public void success(Object group) {
        searchActivity.refreshFooter();
        if (searchActivity.searchAdapter != null) {
            if (searchActivity.list == null || searchActivity.list.isEmpty()) {
                // msgMode 1 shows the no-photos text and 2 the no-files text; any other mode keeps
                // the current text and only refreshes the adapter.
                if (searchActivity.msgMode == 1) {
                    searchActivity.searchContentView.setText(searchActivity.getResources().getString(R.string.session_no_photos));
                } else if (searchActivity.msgMode == 2) {
                    searchActivity.searchContentView.setText(searchActivity.getResources().getString(R.string.session_no_files));
                }
                searchActivity.searchAdapter.notifyDataSetChanged();
            } else {
                searchActivity.searchAdapter.replaceMessages(searchActivity.list);
                if (scrollPosition >= 0) {
                    searchActivity.mListView.setSelection(scrollPosition);
                } else {
                    // Example: with 20 messages and no match, the selection goes to getCount() - 1
                    // = 19, the end of the list.
                    searchActivity.mListView.setSelection(searchActivity.searchAdapter.getCount() - 1);
                }
                searchActivity.mListView.clearFocus();
            }
        }
    }
}
