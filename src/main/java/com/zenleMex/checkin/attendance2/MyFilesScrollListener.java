/*
 * Starts paging for the file list. onScrolled stores the last visible position in the view model
 * while the network is available. onScrollStateChanged calls loadMore for the current tab once
 * scrolling stops at the end of the list.
 */
package com.zenleMex.checkin.attendance2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class MyFilesScrollListener extends RecyclerView.OnScrollListener {

    final MyFileListViewModel owner;

    MyFilesScrollListener(MyFileListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // No load starts while one is already running or after the tab has reached its end.
        if (owner.getFooterState() == LoadingFooter.FooterState.Loading || owner.getFooterState() == LoadingFooter.FooterState.TheEnd) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        // 加载更多有个footerview占用一位
        int totalItemCount = layoutManager.getItemCount() - 1;
        // The footer fills the final slot. With getItemCount 23 (positions 0 to 22),
        // totalItemCount is 22, so the load fires only when scrolling goes idle with
        // lastVisiblePosition at 22.
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && owner.lastVisiblePosition == (totalItemCount+0)) {
            owner.loadMore(owner.currentType);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // While offline, lastVisiblePosition keeps its old value, so a scroll stop triggers a load
        // only if it already pointed at the end.
        if (AppSession.isNetworkAvailable()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                owner.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                owner.lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }
    }
}
