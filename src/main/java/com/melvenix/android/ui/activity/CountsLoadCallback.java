/*
 * Receives the response of a counts request for one status and hands its JSON array to
 * CountsParseTask, which parses it off the main thread and then refreshes the activity. Failure is
 * only logged, so the status keeps its previous counts.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Status;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.Logger;

import org.json.JSONArray;

class CountsLoadCallback implements ResponseCallback<JsonRequest> {
    final StatusNewActivity activity;
    final Status statusItem;

    CountsLoadCallback(StatusNewActivity activity, Status statusItem) {
        this.activity = activity;
        this.statusItem = statusItem;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest response) {
        JSONArray json = response.jsonArray;
        Logger.logInfoWithTag("TimeLineBody", "loadCounts onSuccess == " + json.toString());
        // The callback itself is passed so the task can reach both the activity and statusItem
        // through it.
        AsyncTaskUtils.executeTask(new CountsParseTask(this, json));
    }

    @Override
    public void onFailure(int statusCode, JsonRequest response, AbsException e) {
        Logger.logInfoWithTag("TimeLineBody", "loadCounts onFail == ");
    }
}
