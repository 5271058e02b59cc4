/*
 * Parses a page of comment statuses on a background thread and merges them into commentList on the
 * main thread. While parsing it sets commentCount and lastLoadedCount to the page size. A page of
 * 20 lets the scroll listener ask for the next page, while a page of 12 stops further paging.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

import com.melvenix.android.model.Status;

import java.util.List;

import org.json.JSONArray;

class TimelineParseTask extends AsyncTask<Object, Object, Object> {
    final TimelineLoadCallback parent;
    final JSONArray jsonArray;

    TimelineParseTask(TimelineLoadCallback parent2, JSONArray json) {
        this.parent = parent2;
        this.jsonArray = json;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        List<com.melvenix.android.model.Status> statuses = com.melvenix.android.model.Status.listFromJson(this.jsonArray);
        if (statuses != null) {
            this.parent.activity.commentCount = statuses.size();
            this.parent.activity.lastLoadedCount = this.parent.activity.commentCount;
        }
        return statuses;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        @SuppressWarnings("unchecked")
        List<com.melvenix.android.model.Status> statuses = (List<com.melvenix.android.model.Status>) result;
        // With isRefresh, the old comments are cleared only when the new page is non-empty;
        // otherwise the page is appended after the existing ones.
        if (statuses != null && statuses.size() > 0) {
            if (this.parent.isRefresh) {
                this.parent.activity.commentList.clear();
            }
            this.parent.activity.commentList.addAll(statuses);
        }
        this.parent.activity.hideLoadingFooter();
        if (this.parent.isRefresh) {
            this.parent.activity.pullToRefreshLayout.setRefreshComplete();
        }
        if (this.parent.activity.listType == 0) {
            this.parent.activity.updateFooterState(this.parent.activity.commentList, true);
        }
    }
}
