/*
 * Parses a relay page off the main thread, then merges it into the activity's relays on the main
 * thread. It works like the comment task, but for tab 1.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.model.Status;

import java.util.List;

import org.json.JSONArray;

class TimeLineRefreshTask extends AsyncTask<Object,Object,Object>{

    final TimeLineRefreshCallback refreshCallback;
    final JSONArray jsonArray;

    TimeLineRefreshTask(TimeLineRefreshCallback refreshCallback,JSONArray jsonArray){
        this.refreshCallback = refreshCallback;
        this.jsonArray = jsonArray;
    }

    @Override
    protected Object doInBackground(Object... params) {
        List<com.melvenix.android.model.Status> list = com.melvenix.android.model.Status.listFromJson(jsonArray);
        if (list != null) {
            // pageSize is also written by the comment task, so it holds the length of whichever
            // page was parsed last. Below 20, the scroll listener stops requesting more pages.
            refreshCallback.timeLineActivity.relayPageSize = list.size();
            refreshCallback.timeLineActivity.pageSize = refreshCallback.timeLineActivity.relayPageSize;
        }

        return list;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // An empty page keeps the existing relays, even on refresh. relays is changed here on the
        // main thread, where the list shows it.
        List<com.melvenix.android.model.Status> list = (List<com.melvenix.android.model.Status>) o;
        if (list != null && list.size() > 0) {
            if (refreshCallback.isRefresh) {
                refreshCallback.timeLineActivity.relays.clear();
            }
            refreshCallback.timeLineActivity.relays.addAll(list);
        }
        // The loading state ends whether or not any rows were added.
        refreshCallback.timeLineActivity.hideLoadingFooter();
        if (refreshCallback.isRefresh) {
            refreshCallback.timeLineActivity.refreshLayout.setRefreshComplete();
        }
        // Only the relays tab is redrawn.
        if (refreshCallback.timeLineActivity.currentTab == 1) {
            refreshCallback.timeLineActivity.refreshList(refreshCallback.timeLineActivity.relays, true);
        }
    }
}
