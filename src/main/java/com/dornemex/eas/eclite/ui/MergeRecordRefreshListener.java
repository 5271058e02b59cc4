/*
 * A pull-to-refresh gesture on the merged-record screen asks the activity to load its records
 * again through loadRecords.
 */
package com.dornemex.eas.eclite.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class MergeRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MergeMsgChatRecordActivity activity;

    MergeRecordRefreshListener(MergeMsgChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadRecords();
    }
}
