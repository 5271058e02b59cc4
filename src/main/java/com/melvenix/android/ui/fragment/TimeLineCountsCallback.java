/*
 * Receives the counts of one status and hands parsing and saving to TimeLineCountsTask. A failure
 * is only logged.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.Status;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.Logger;

import org.json.JSONArray;

/**
 * 计数回调，解析与保存放到后台任务中执行。
 */
class TimeLineCountsCallback implements ResponseCallback<JsonRequest> {
    final TimeLineBodyFragmentActivity timeLineActivity;
    /**
     * The status whose counts the task updates and saves.
     */
    final Status countsItem;

    TimeLineCountsCallback(TimeLineBodyFragmentActivity activity, Status countsItem){
        this.timeLineActivity = activity;
        this.countsItem = countsItem;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest request) {
        final JSONArray jA = request.jsonArray;
        Logger.logInfoWithTag("TimeLineBody", "loadCounts onSuccess == " + jA.toString());
        // The task, not this method, parses the first object of the array.
        AsyncTaskUtils.executeTask(new TimeLineCountsTask(this, jA));
    }

    @Override
    public void onError(int statusCode, JsonRequest request, AbsException e) {
        // On error the counts on screen stay as they were.
        Logger.logInfoWithTag("TimeLineBody", "loadCounts onFail == ");
    }
}
