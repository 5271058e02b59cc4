/*
 * Handles the response for one page of likes. On success it queues GroupParseTask and at once asks
 * the activity to reload the status detail, without waiting for parsing. On failure it stops the
 * loading footer and any refresh, and it marks the footer as failed only while the like list
 * (listType 2) is showing.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;

class LikePageCallback implements ResponseCallback<JsonRequest> {
    final StatusNewActivity activity;
    final boolean isRefresh;

    LikePageCallback(StatusNewActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest response) {
        AsyncTaskUtils.executeTask(new GroupParseTask(this, response.jsonArray));
        this.activity.loadStatusDetail(this.activity.timelineStatus, this.isRefresh);
    }

    @Override
    public void onFailure(int statusCode, JsonRequest response, AbsException exception) {
        this.activity.hideLoadingFooter();
        if (this.isRefresh) {
            this.activity.pullToRefreshLayout.setRefreshComplete();
        }
        if (this.activity.listType == 2) {
            this.activity.updateFooterState(this.activity.likeList, false);
        }
    }
}
