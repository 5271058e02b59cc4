/*
 * Parses an inbox page from JSON on a background thread, stores it through the inbox DAO and moves
 * the fragment's paging cursor, then updates the list footer on the UI thread. The owning
 * callback's loadType picks the mode: 0 replaces all stored sessions, and other values append.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.ChatSession;
import com.melvenix.android.model.PagedResult;

import java.util.List;

import org.json.JSONObject;

class MessageListLoadTask extends AsyncTask<Object, Object, Object> {

    final InboxLoadCallback outer;
    final JSONObject json;

    MessageListLoadTask(InboxLoadCallback outer, JSONObject json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    protected Object doInBackground(Object... params) {
        int count = 0;
        try {
            // The parsed page is also kept on the fragment as itemAdapter.
            outer.fragment.itemAdapter = new PagedResult(json);
            if (outer.fragment.itemAdapter != null && outer.fragment.itemAdapter.getItems() != null && outer.fragment.itemAdapter.getItems().size() > 0) {
                List<ChatSession> inboxses = outer.fragment.itemAdapter.getItems();
                count = inboxses.size();
                // Mode 0 wipes the table first, so only the newest page remains stored.
                if (outer.loadType == 0) {
                    outer.fragment.inboxDao.deleteAll();
                    outer.fragment.inboxDao.saveAll(inboxses);
                } else if (count > 0) {
                    outer.fragment.inboxDao.saveAll(inboxses);
                }
                // The cursor is the first item's update time in mode 0 and the last item's in mode
                // 1. For example, a 20-item page in mode 1 uses item 19. Any other loadType leaves
                // the cursor as it was.
                if (outer.loadType == 0) {
                    outer.fragment.endStatusId = inboxses.get(0).getUpdateTime().getTime();
                } else if (outer.loadType == 1) {
                    outer.fragment.endStatusId = inboxses.get(count - 1).getUpdateTime().getTime();
                }
            }
        } catch (WeiboException e) {
            // A WeiboException is only logged, and the count reached so far is returned.
            e.printStackTrace();
        }
        return count;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        int count = (Integer) result;
        if (outer.loadType == 0) {
            outer.fragment.refreshLayout.setRefreshComplete();
        }
        // Fewer than 20 items, including 0 after an error, shows the end of the list; 20 or more
        // leaves the list idle for another page.
        if (count < 20) {
            outer.fragment.showTheEnd();
        } else {
            outer.fragment.showIdle();
        }
    }
}
