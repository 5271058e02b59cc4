/*
 * Turns a counts reply into StatusCounts, then updates and saves the status off the main thread.
 * Afterwards it refreshes both header presenters on the main thread.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.model.StatusCounts;

import org.json.JSONArray;

class TimeLineCountsTask extends AsyncTask<Object,Object,Object>{

    final TimeLineCountsCallback countsCallback;
    final JSONArray jsonArray;

    TimeLineCountsTask(TimeLineCountsCallback countsCallback,JSONArray jsonArray){
        this.countsCallback = countsCallback;
        this.jsonArray = jsonArray;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // optJSONObject(0) returns null when the array is empty or its first entry is not an
        // object.
        final StatusCounts statusCounts = new StatusCounts(jsonArray.optJSONObject(0));
        countsCallback.countsItem.updateCounts(statusCounts);
        // Without a dao, the counts are updated in memory only.
        if (countsCallback.timeLineActivity.dao != null) {
            countsCallback.timeLineActivity.dao.updateItem(countsCallback.countsItem);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // The presenters are bound after fillStatusCounts, so they receive statusCounts as it
        // stands after that call.
        countsCallback.timeLineActivity.fillStatusCounts(countsCallback.countsItem);
        countsCallback.timeLineActivity.headerPresenter.bindData(countsCallback.timeLineActivity.statusCounts);
        countsCallback.timeLineActivity.bodyHeaderPresenter.bindData(countsCallback.timeLineActivity.statusCounts);
    }
}
