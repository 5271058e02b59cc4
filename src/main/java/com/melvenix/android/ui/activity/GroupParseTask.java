/*
 * Parses a page of like statuses on a background thread and merges them into the activity's
 * likeList on the main thread. likeCount and lastLoadedCount take the page size, which the scroll
 * listener reads to decide whether another page may exist. When the callback's isRefresh flag is
 * set, the list is replaced rather than appended and the pull-to-refresh indicator is stopped.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

import com.melvenix.android.model.Status;

import java.util.List;

import org.json.JSONArray;

class GroupParseTask extends AsyncTask<Object, Object, Object> {
    final LikePageCallback parent;
    final JSONArray jsonArray;

    GroupParseTask(LikePageCallback parent2, JSONArray json) {
        this.parent = parent2;
        this.jsonArray = json;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        List<com.melvenix.android.model.Status> statuses = com.melvenix.android.model.Status.listFromJson(this.jsonArray);
        if (statuses != null) {
            this.parent.activity.likeCount = statuses.size();
            this.parent.activity.lastLoadedCount = this.parent.activity.likeCount;
        }
        return statuses;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        @SuppressWarnings("unchecked")
        List<com.melvenix.android.model.Status> statuses = (List<com.melvenix.android.model.Status>) result;
        // A null or empty page leaves likeList untouched, even on refresh, but the footer and
        // refresh indicator are still reset below.
        if (statuses != null && statuses.size() > 0) {
            if (this.parent.isRefresh) {
                this.parent.activity.likeList.clear();
            }
            this.parent.activity.likeList.addAll(statuses);
        }
        this.parent.activity.hideLoadingFooter();
        if (this.parent.isRefresh) {
            this.parent.activity.pullToRefreshLayout.setRefreshComplete();
        }
        if (this.parent.activity.listType == 2) {
            this.parent.activity.updateFooterState(this.parent.activity.likeList, true);
        }
    }
}
