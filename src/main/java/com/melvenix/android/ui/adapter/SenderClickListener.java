/*
 * Opens the profile of the latest feed's sender for the session bound to an inbox row's title
 * area. The session is captured at bind time, so a click uses that row's data even after the
 * shared cursor moves.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.ChatSession;
import com.melvenix.android.util.ActivityNavigator;

class SenderClickListener implements View.OnClickListener{
    final ChatSession feed;
    final InboxAdapter adapter;

    SenderClickListener(InboxAdapter adapter, ChatSession feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // the adapter's context is the activity it was created with
        ActivityNavigator.openUserProfile(adapter.mActivity, feed.getLatestFeed().getSenderUser());
    }
}
