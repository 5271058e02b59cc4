/*
 * Loads older inbox entries once the list is scrolled to its end, calling loadInbox with type 1
 * and fragment.endStatusId.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class InboxScrollListener implements AbsListView.OnScrollListener {
    final InboxFragment fragment;

    InboxScrollListener(InboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibileItemCount, int totalItemCount) {
        // No load starts without network, while the footer is loading or at its end, or while a
        // pull-to-refresh is running.
        if (!AppSession.isNetworkAvailable()
            || (LoadingFooter.FooterState.Loading == fragment.footerView.getState())
            || (LoadingFooter.FooterState.TheEnd == fragment.footerView.getState())
            || (fragment.refreshLayout.isRefreshing())) {
            return;
        }
        //最后一个可见item
        if ((firstVisibleItem + visibileItemCount >= totalItemCount)
            && (totalItemCount != 0)
            && (totalItemCount != fragment.listView.getHeaderViewsCount()
                + fragment.listView.getFooterViewsCount())
            && (fragment.cursorAdapter.getCount() > 0)) {
            fragment.loadInbox(1, fragment.endStatusId);
        }
    }
}
