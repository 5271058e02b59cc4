/*
 * Responds to adapter data changes by calling loadNewerMessages(1000L) on the activity.
 */
package com.dornemex.eas.eclite.ui;

class ScrollDelayCallback implements PublicAccountHistoryAdapter.DataChangeListener {

    final ChatActivity chatActivity;

    ScrollDelayCallback(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onDataChanged() {
        chatActivity.loadNewerMessages(1000L);
    }
}
