/*
 * Handles a tap in the inbox list by opening the tapped conversation's timeline. If the
 * conversation was unread, it is marked read with a zero unread count and saved through inboxDao.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.ChatSession;
import com.melvenix.android.util.ActivityNavigator;

class InboxItemClickListener implements AdapterView.OnItemClickListener {
    final InboxFragment fragment;

    InboxItemClickListener(InboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header views are subtracted so the position indexes the adapter: with one
        // header, tapping position 3 reads adapter item 2.
        ChatSession chatSession = (ChatSession) fragment.cursorAdapter.getItem(position - fragment.listView.getHeaderViewsCount());
        if (chatSession != null) {
            ActivityNavigator.openTimelineFromInbox(fragment.mContext, chatSession.getRefId(), chatSession.getId());
            if (chatSession.isUnRead()) {
                chatSession.setUnRead(false);
                chatSession.setUnReadCount(0);
                fragment.inboxDao.save(chatSession);
            }
        }
    }
}
