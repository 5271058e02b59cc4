/*
 * Loads the next page when the list comes to rest with its last row visible. onScrolled keeps
 * recording the last visible position into the presenter while the user scrolls.
 * onScrollStateChanged checks it once scrolling goes idle and calls loadNextPage. The footer state
 * read from the presenter gates each load.
 */
package com.zenleMex.checkin.attendance2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.config.AppSession;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final FileListPresenter outter;

    LoadMoreScrollListener(FileListPresenter presenter) {
        this.outter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // While a page is loading, or after the last page, nothing is requested, so repeated idle
        // events cannot ask for the same page twice.
        if (LoadingFooter.FooterState.Loading == outter.currentFooterState() ||
                LoadingFooter.FooterState.TheEnd == outter.currentFooterState()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        // itemCount is turned into the last index before the compare. With 21 items, a load fires
        // only when position 20 is the last one visible and the list is idle.
        if (childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && outter.lastVisiblePosition == --itemCount) {
            outter.loadNextPage();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With no network, the recorded position is left as it was.
        if (!AppSession.isNetworkAvailable())
            return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            outter.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            outter.lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

}
