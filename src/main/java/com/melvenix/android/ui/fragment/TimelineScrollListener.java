/*
 * Loads the next timeline page when the timeline list is scrolled to the bottom. A load starts
 * only when the network is available, the footer is neither loading nor finished, no refresh is
 * running, and data rows exist. It also needs isTimelineReady, which TimelineLoadCallback clears
 * after a page of fewer than 20 items.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;

class TimelineScrollListener implements AbsListView.OnScrollListener {

	final UserInfoTimelineFragment fragment;

	TimelineScrollListener(UserInfoTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (AppSession.isNetworkAvailable()
				&& fragment.footerView.getState() != FooterState.Loading
				&& fragment.footerView.getState() != FooterState.TheEnd
				&& !fragment.refreshLayout.isRefreshing()
				&& firstVisibleItem + visibleItemCount >= totalItemCount

				&& totalItemCount != 0
				&& totalItemCount != fragment.timelineList
						.getHeaderViewsCount()
						+ fragment.timelineList.getFooterViewsCount()
				&& fragment.timelineAdapter.getCount() > 0
				&& fragment.isTimelineReady) {
			fragment.loadNextPage();
		}
	}
}
