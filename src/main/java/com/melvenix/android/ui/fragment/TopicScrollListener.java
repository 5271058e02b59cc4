/*
 * Loads more topics when the topic list is scrolled to its end. A load starts only when the
 * network is available, the footer is neither loading nor finished, no refresh is running, and
 * both the list and the adapter hold data rows.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;

class TopicScrollListener implements AbsListView.OnScrollListener {

	final UserInfoTopicFragment fragment;

	TopicScrollListener(UserInfoTopicFragment fragment) {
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
				&& totalItemCount != 0 && totalItemCount != fragment.topicList
						.getHeaderViewsCount()
						+ fragment.topicList.getFooterViewsCount()
				&& fragment.topicAdapter.getCount() > 0) {
			// Passing page 1 makes TopicLoadCallback treat this as a load-more, so it leaves the
			// refresh indicator alone.
			fragment.loadTopics(1);
		}
	}
}
