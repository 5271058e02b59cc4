/*
 * Requests the next page of groups from the owner presenter when the list comes to rest at its
 * end. onScroll records the last visible position, but only while the network is available, so
 * scrolling offline leaves the previous value. On idle, loading is skipped while the owner is
 * already loading or the adapter is empty, and otherwise happens when the recorded position equals
 * the adapter count, with that count passed to loadGroups as the starting point.
 */
package com.zenleMex.checkin.attendance2;

import android.widget.AbsListView;
import android.widget.ListView;

import com.melvenix.android.config.AppSession;

class ListScrollListener implements AbsListView.OnScrollListener {
    final SignGroupManagePresenter owner;
    final ListView listView;
    int lastVisibleItem;

    ListScrollListener(SignGroupManagePresenter owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (AppSession.isNetworkAvailable()) {
            lastVisibleItem = listView.getLastVisiblePosition();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !owner.loading) {
            int count = owner.adapter.getCount();
            if (!owner.adapter.isEmpty() && lastVisibleItem == count) {
                owner.loadGroups(count);
            }
        }
    }
}
