/*
 * Handles the response for one page of comments (listType 0). Success logs the array, queues
 * TimelineParseTask to parse and merge it, and immediately asks the activity to reload the status
 * detail. Failure hides the loading footer, ends a pull-to-refresh if this load was one, and
 * reports failure to the footer only while comments are the visible list.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.Logger;

import org.json.JSONArray;

class TimelineLoadCallback implements ResponseCallback<JsonRequest> {
    final StatusNewActivity activity;
    final boolean isRefresh;

    TimelineLoadCallback(StatusNewActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest response) {
        JSONArray json = response.jsonArray;
        Logger.logInfoWithTag("TimeLineBody", "onSuccess " + json.toString());
        AsyncTaskUtils.executeTask(new TimelineParseTask(this, json));
        this.activity.loadStatusDetail(this.activity.timelineStatus, this.isRefresh);
    }

    @Override
    public void onFailure(int statusCode, JsonRequest response, AbsException e) {
        Logger.logInfoWithTag("TimeLineBody", "onFail ");
        this.activity.hideLoadingFooter();
        if (this.isRefresh) {
            this.activity.pullToRefreshLayout.setRefreshComplete();
        }
        if (this.activity.listType == 0) {
            this.activity.updateFooterState(this.activity.commentList, false);
        }
    }
}
