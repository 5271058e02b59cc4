/*
 * Scroll handler for the chat files list that asks the screen to load more once the user reaches
 * the bottom, reading the footer state, list and adapter fields of the owning activity.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class ChatFilesScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!AppSession.isNetworkAvailable()) {
            return;
        }

        if (activity.stateView.getState() == LoadingFooter.FooterState.Loading ||
                activity.stateView.getState() == LoadingFooter.FooterState.TheEnd) {
            return;
        }

        // The list is at its bottom when the last visible row reaches the total, e.g. first 5 plus
        // 7 visible against 12 items; an empty list is ignored.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
            if (totalItemCount == activity.fileListView.getHeaderViewsCount() + activity.fileListView.getFooterViewsCount()) {
                return;
            }

            // Reload only when the adapter holds at least PAGESIZE rows; a shorter list sends no
            // request.
            if (activity.fileAdapter.getCount() >= activity.PAGESIZE) {
                activity.reloadCurrentTab();
            }
        }
    }

    final ChatFilesActivity activity;

    ChatFilesScrollListener(ChatFilesActivity chatFilesActivity) {
        this.activity = chatFilesActivity;
    }
}
