/*
 * Handles the response to the timeline fragment's counts request. On success it logs the returned
 * JSON array and hands it to the default async executor, with a StatusCountsCallback that
 * processes it.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.Logger;

import org.json.JSONArray;

class CountsLoadCallback implements ResponseCallback<JsonRequest> {

    final TimeLineFragment fragment;

    CountsLoadCallback(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, JsonRequest req) {
        JSONArray j = req.jsonArray;
        Logger.logInfoWithTag("TimeLineFragment", "loadCounts onSuccess == " + j.toString());
        AsyncExecutor.executeDefault(j, new StatusCountsCallback(this, j));
    }

    @Override
    public void onFail(int code, JsonRequest req, AbsException e) {
        // A failure is only logged; nothing is retried or shown.
        Logger.logInfoWithTag("TimeLineFragment", "loadCounts onFail == ");
    }
}
