/*
 * Triggers paging for the file list: onScrolled records the last visible position into the
 * presenter. When scrolling comes to rest with that position on the final item,
 * onScrollStateChanged asks the presenter to load the next page of the current tab.
 */
package com.zenleMex.checkin.attendance2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class FileScrollListener extends RecyclerView.OnScrollListener {
    final FileSelectPresenter presenter;

    FileScrollListener(FileSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A footer in Loading or TheEnd blocks further requests. This prevents duplicate loads
        // while one is in flight and stops paging once the presenter marks the tab finished.
        if (this.presenter.getFooterState() == LoadingFooter.FooterState.Loading || this.presenter.getFooterState() == LoadingFooter.FooterState.TheEnd) {
            return;
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int visibleItemCount = manager.getChildCount();
        int totalItemCount = manager.getItemCount();
        // A state of 0 is RecyclerView's idle state. Example: with 21 items, loading starts only
        // once position 20 is visible and the list has stopped.
        if (visibleItemCount > 0 && newState == 0 && this.presenter.lastVisiblePosition == totalItemCount - 1) {
            this.presenter.loadNextPage(this.presenter.currentTab);
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Without a network the position is not updated, so a stale value usually keeps the
        // next-page check from matching.
        if (AppSession.isNetworkAvailable()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                this.presenter.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                this.presenter.lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }

    }
}
