/*
 * Parses a comment page off the main thread, then merges it into the activity's comments on the
 * main thread and ends the loading state.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.model.Status;

import java.util.List;

import org.json.JSONArray;

class TimeLineLoadMoreTask extends AsyncTask<Object,Object,Object> {

    final TimeLineLoadMoreCallback loadMoreCallback;
    final JSONArray jsonArray;

    TimeLineLoadMoreTask(TimeLineLoadMoreCallback loadMoreCallback,JSONArray jsonArray){
        this.loadMoreCallback = loadMoreCallback;
        this.jsonArray = jsonArray;
    }

    @Override
    protected Object doInBackground(Object... params) {
        List<com.melvenix.android.model.Status> list = com.melvenix.android.model.Status.listFromJson(jsonArray);
        if (list != null) {
            // pageSize controls paging in TimeLineScrollListener. A page of 20 rows lets the next
            // page load, while a page of 7 rows stops further loads.
            loadMoreCallback.timeLineActivity.commentPageSize = list.size();
            loadMoreCallback.timeLineActivity.pageSize = loadMoreCallback.timeLineActivity.commentPageSize;
        }

        return list;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // An empty page keeps the existing comments, even on refresh. comments is changed here on the
        // main thread, where the list shows it.
        List<com.melvenix.android.model.Status> list = (List<com.melvenix.android.model.Status>) o;
        if (list != null && list.size() > 0) {
            if (loadMoreCallback.isRefresh) {
                loadMoreCallback.timeLineActivity.comments.clear();
            }
            loadMoreCallback.timeLineActivity.comments.addAll(list);
        }
        // The footer and the refresh spinner are reset even when the page is empty or failed to
        // parse.
        loadMoreCallback.timeLineActivity.hideLoadingFooter();
        if (loadMoreCallback.isRefresh) {
            loadMoreCallback.timeLineActivity.refreshLayout.setRefreshComplete();
        }
        // The list is redrawn only while the comments tab is shown.
        if (loadMoreCallback.timeLineActivity.currentTab == 0) {
            loadMoreCallback.timeLineActivity.refreshList(loadMoreCallback.timeLineActivity.comments, true);
        }
    }
}
