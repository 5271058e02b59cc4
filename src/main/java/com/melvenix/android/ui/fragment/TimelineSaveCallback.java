/*
 * Executor callback that persists all statuses of the timeline fragment after their counts change.
 * It is reached through StatusCountsCallback and its CountsLoadCallback owner. run writes the
 * statuses through the fragment's data source cast to StatusTimelineDao and logs how long that
 * took. success and fail forward to empty handlers.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dao.StatusTimelineDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.Logger;

import org.json.JSONArray;

class TimelineSaveCallback extends AsyncExecutor.Callback {

    final StatusCountsCallback owner;
    
    TimelineSaveCallback(StatusCountsCallback owner) {
        this.owner = owner;
    }

    public void onError(JSONArray result, AbsException ex) {
    }

    public void onSuccess(JSONArray result) {
    }


    public void saveTimeline(JSONArray jsonArray) throws AbsException {
        // The start time is taken just before the database update, so the logged milliseconds
        // cover only updateAll.
        long time = System.currentTimeMillis();
        ((StatusTimelineDao) owner.owner.fragment.dataSource).updateAll(owner.owner.fragment.statuses);
        Logger.logInfoWithTag(
                "TimeLineFragment",
                "updateAll耗时(ms) == " + (System.currentTimeMillis() - time));
    }

    @Override
    public void fail(Object result, AbsException ex) {
        onError((JSONArray) result, ex);
    }

    @Override
    public void run(Object result) throws AbsException {
        saveTimeline((JSONArray) result);
    }

    @Override
    public void success(Object result) {
        onSuccess((JSONArray) result);
    }
}
