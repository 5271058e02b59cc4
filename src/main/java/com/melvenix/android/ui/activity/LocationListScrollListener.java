/*
 * Loads the next page of nearby addresses as the list nears its end. onScroll does nothing when
 * the network is down or when the footer is already Loading or at TheEnd. Otherwise it calls
 * loadNextPage once the visible window comes within a margin of the last item and the adapter
 * holds fewer items than the search reported.
 */
package com.melvenix.android.ui.activity;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class LocationListScrollListener implements AbsListView.OnScrollListener {
    final SelectLocationActivity locationActivity;

    LocationListScrollListener(SelectLocationActivity selectLocationActivity) {
        this.locationActivity = selectLocationActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!AppSession.isNetworkAvailable()) return;
        if (locationActivity.loadingFooter.getState() == LoadingFooter.FooterState.Loading
                || locationActivity.loadingFooter.getState() == LoadingFooter.FooterState.TheEnd)
            return;
        // The margin is pageSize - threshold rows. Example: with pageSize 20, threshold 5 and 50
        // items, loading starts once first + visible reaches 35. The header/footer comparison
        // skips a list that holds only decoration views, and the loadedCount comparison stops once
        // the total reported by NearbyPoiCallback is reached.
        if (firstVisibleItem + visibleItemCount
                >= totalItemCount - (locationActivity.pageSize - locationActivity.threshold) && totalItemCount != 0
                && totalItemCount != locationActivity.listAddress.getHeaderViewsCount() + locationActivity.listAddress.getFooterViewsCount()
                && locationActivity.addressAdapter.getCount() < locationActivity.loadedCount) {
            locationActivity.loadNextPage();
        }
    }
}
