package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.model.Status;

import java.util.List;

import org.json.JSONArray;

/**
 * Parses the like list in the background, then redraws it on the UI thread if tab 2 is showing.
 */
class ListParseTask extends AsyncTask<Object, Object, Object> {

    final TimeLineBodyListCallback callback;

    final JSONArray statusArray;

    ListParseTask(TimeLineBodyListCallback callback, JSONArray statusArray) {
        this.callback = callback;
        this.statusArray = statusArray;
    }

    @Override
    protected Object doInBackground(Object... params) {
        List<com.melvenix.android.model.Status> list = com.melvenix.android.model.Status.listFromJson(statusArray);
        if (list != null) {
            // Both page sizes follow the last parsed page, so an empty page sets them to 0; a null
            // list leaves them unchanged.
            callback.activity.likePageSize = list.size();
            callback.activity.pageSize = callback.activity.likePageSize;

        }
        return list;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // A refresh replaces the likes only when the new page has items; an empty page keeps
        // the old list. likes is changed here on the main thread, where the list shows it.
        List<com.melvenix.android.model.Status> list = (List<com.melvenix.android.model.Status>) result;
        if (list != null && list.size() > 0) {
            if (callback.refresh)
                callback.activity.likes.clear();
            callback.activity.likes.addAll(list);
        }

        callback.activity.hideLoadingFooter();
        if (callback.refresh) {
            callback.activity.refreshLayout.setRefreshComplete();
        }
        if (callback.activity.currentTab == 2)
            callback.activity.refreshList(callback.activity.likes, true);
    }
}
