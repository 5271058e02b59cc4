/*
 * Applies a counts response to one status in two phases. doInBackground builds StatusCounts from
 * the first array element, stores it on the status, and persists the status when a timeline DAO
 * exists. onPostExecute then refreshes the activity's counts and rebinds the body helper on the
 * main thread.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

import com.melvenix.android.model.StatusCounts;

import org.json.JSONArray;

class CountsParseTask extends AsyncTask<Object, Object, Object> {
    final CountsLoadCallback parent;
    final JSONArray jsonArray;

    CountsParseTask(CountsLoadCallback parent, JSONArray json) {
        this.parent = parent;
        this.jsonArray = json;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // optJSONObject(0) yields null when the array is empty or its first element is not an
        // object, and that null goes straight into the StatusCounts constructor.
        StatusCounts statusCounts = new StatusCounts(this.jsonArray.optJSONObject(0));
        this.parent.statusItem.updateCounts(statusCounts);
        if (this.parent.activity.timelineDao != null) {
            this.parent.activity.timelineDao.updateItem(this.parent.statusItem);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.parent.activity.updateStatusCounts(this.parent.statusItem);
        this.parent.activity.timelineBodyHelper.bindData(this.parent.activity.statusCounts);
    }
}
