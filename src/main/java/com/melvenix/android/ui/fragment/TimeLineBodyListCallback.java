/*
 * Handles the response to the body activity's likes request. On success, a ListParseTask parses
 * the array, and the status detail is reloaded with the same refresh flag. A failure hides the
 * footer and ends a pull refresh. It also redraws the current likes when tab 2 is shown.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;

import org.json.JSONArray;

class TimeLineBodyListCallback implements ResponseCallback<JsonRequest> {

    final TimeLineBodyFragmentActivity activity;

    final boolean refresh;

    TimeLineBodyListCallback(TimeLineBodyFragmentActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int code, JsonRequest req) {
        JSONArray statusArray = req.jsonArray;
        AsyncTaskUtils.executeTask(new ListParseTask(this, statusArray));

        // The detail reload starts right away and does not wait for the parse task to finish.
        activity.loadStatusDetail(activity.status, refresh);
    }

    @Override
    public void onFail(int code, JsonRequest req, AbsException e) {
        activity.hideLoadingFooter();
        if (refresh) {
            activity.refreshLayout.setRefreshComplete();
        }
        if (activity.currentTab == 2)
            activity.refreshList(activity.likes, false);
    }
}
