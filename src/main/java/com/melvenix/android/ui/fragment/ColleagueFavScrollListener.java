/*
 * Fetches the next page of contacts for the colleague favourites activity when its list is
 * scrolled to the last row. A fetch starts only when the network is available, the footer is
 * neither loading nor at its end, and no pull refresh is running. The list must also hold data
 * rows.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;

class ColleagueFavScrollListener implements AbsListView.OnScrollListener {
	
	final ColleagueFavFragmentActivity activity;
	
	ColleagueFavScrollListener(ColleagueFavFragmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (AppSession.isNetworkAvailable()
				&& activity.loadMoreView.getState() != FooterState.Loading
				&& activity.loadMoreView.getState() != FooterState.TheEnd
				&& !activity.pullToRefreshLayout.isRefreshing()
				&& firstVisibleItem + visibleItemCount >= totalItemCount

				&& totalItemCount != 0
				&& totalItemCount != activity.listView.getHeaderViewsCount()
						+ activity.listView.getFooterViewsCount()
				&& activity.adapter.getCount() > 0) {
			activity.fetchContacts();
		}
	}
}
