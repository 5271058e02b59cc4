/*
 * Triggers loading of the next page in UserInfoRelationshipFragment when its list is scrolled to
 * the bottom. It skips when the footer is already loading or has reached the end, and when the
 * list holds only header and footer views.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.ui.view.LoadingFooter;

class RelationshipScrollListener implements AbsListView.OnScrollListener {
    final UserInfoRelationshipFragment fragment;

    RelationshipScrollListener(UserInfoRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // While a page is loading, or once the end is reached, further scroll events start no new
        // request.
        if (fragment.footerView.getState() == LoadingFooter.FooterState.Loading
                || fragment.footerView.getState() == LoadingFooter.FooterState.TheEnd) {
            return;
        }
        // Index just past the last visible row. For example, firstVisibleItem 10 with 5 visible
        // rows gives 15. With totalItemCount 15, that counts as reaching the bottom.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // A zero total, or a total equal to the header and footer count, means the list has no
        // data rows, so there is no next page to ask for.
        if ((lastInScreen >= totalItemCount) && (totalItemCount != 0)
                && (totalItemCount != fragment.listView.getHeaderViewsCount()
                        + fragment.listView.getFooterViewsCount())) {
            if (fragment.adapter.getCount() > 0) {
                // Argument 1 is passed for every scroll-triggered load, as opposed to a reload
                // from the start.
                fragment.loadPage(1);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
