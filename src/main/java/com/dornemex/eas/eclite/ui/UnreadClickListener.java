package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;

/**
 * The "n new messages" tip: hides itself and loads back to the first unread message
 * (ScrollToLatestTask).
 */
class UnreadClickListener implements View.OnClickListener {
    final ChatActivity activity;

    UnreadClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        AsyncExecutor.execute(null, new ScrollToLatestTask(activity), activity);
    }
}
