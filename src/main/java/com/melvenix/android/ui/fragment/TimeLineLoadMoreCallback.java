/*
 * Handles a comment page reply. Parsing goes to TimeLineLoadMoreTask, and the status detail is
 * reloaded at once. On error it hides the footer, ends a pull refresh and redraws the comments if
 * tab 0 is shown.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.Logger;

import org.json.JSONArray;

/**
 * 评论列表回调，解析放到后台任务中执行。
 */

class TimeLineLoadMoreCallback implements ResponseCallback<JsonRequest> {

    final TimeLineBodyFragmentActivity timeLineActivity;
    /**
     * True for a pull-to-refresh load, whose rows replace the comments instead of being added to
     * them.
     */
    final boolean isRefresh;

    TimeLineLoadMoreCallback(TimeLineBodyFragmentActivity activity,boolean isRefresh){
        this.timeLineActivity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest request) {
        JSONArray jA = request.jsonArray;
        Logger.logInfoWithTag("TimeLineBody", "onSuccess " + jA.toString());
        AsyncTaskUtils.executeTask(new TimeLineLoadMoreTask(this,jA));
        // This runs right after the task starts and does not wait for it to finish.
        timeLineActivity.loadStatusDetail(timeLineActivity.status, isRefresh);
    }

    @Override
    public void onError(int statusCode, JsonRequest request, AbsException e) {
        Logger.logInfoWithTag("TimeLineBody", "onFail ");
        timeLineActivity.hideLoadingFooter();
        if (isRefresh) {
            timeLineActivity.refreshLayout.setRefreshComplete();
        }
        if (timeLineActivity.currentTab == 0) {
            // false is passed here, while the task passes true after a successful parse.
            timeLineActivity.refreshList(timeLineActivity.comments, false);
        }
    }
}
