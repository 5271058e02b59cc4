/*
 * Drives paging for the status detail screen from list scroll events. After the user scrolls past
 * the first items it hides the bottom tip once. When online, not already loading or refreshing,
 * and the last page was full, it requests the next page for the list listType selects (0 comments,
 * 1 relays, 2 likes). Otherwise it shows or hides the empty-list tip for the current list.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.Logger;

class StatusScrollListener implements AbsListView.OnScrollListener {
    final StatusNewActivity activity;

    StatusScrollListener(StatusNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // pastFirstItems makes this one-shot: the tip is hidden the first time the first visible
        // position reaches 2, and it is not shown again here.
        if (firstVisibleItem > 1 && firstVisibleItem >= 2 && !activity.pastFirstItems) {
            activity.pastFirstItems = true;
            activity.hideBottomTip();
        }
        // Without a loaded status there is no id to page by, so nothing is requested. An offline
        // device also falls through without any action.
        if (activity.timelineStatus == null) {
            Logger.logInfoWithTag("TimeLineBody", "onScroll can load...");
        } else if (!AppSession.isNetworkAvailable()) {
        } else {
            // A load already in flight, a footer at TheEnd, or an active pull-to-refresh blocks
            // further requests, and in that case the tip visibility is left alone too.
            if (activity.loadingFooter.getState() == LoadingFooter.FooterState.Loading || activity.loadingFooter.getState() == LoadingFooter.FooterState.TheEnd || activity.pullToRefreshLayout.isRefreshing()) {
            } else if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != activity.commentListView.getHeaderViewsCount() + activity.commentListView.getFooterViewsCount() && activity.lastLoadedCount >= 20) {
                // Reaching here needs the last row visible, a list holding more than its headers
                // and footers, and a last page of at least 20 items. Pages are 1-based and 20
                // long: with 45 items in the adapter, 45 / 20 = 2, so page 3 is requested.
                PageParams pageParams = new PageParams((activity.timelineAdapter.getCount() / 20) + 1, 20, "", "");
                switch (activity.listType) {
                    case 0:
                        activity.loadCommentPage(activity.timelineStatus.getId(), pageParams, false);
                        return;
                    case 1:
                        activity.loadRelayDatas(activity.timelineStatus.getId(), pageParams, false);
                        return;
                    case 2:
                        activity.loadLikePage(activity.timelineStatus.getId(), pageParams, false);
                        return;
                    default:
                        return;
                }
            } else {
                // When no page is requested, the footer tip is shown only if the active list is
                // empty.
                switch (activity.listType) {
                    case 0:
                        if (activity.commentList.size() > 0) {
                            activity.footerTipsLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            activity.footerTipsLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                    case 1:
                        if (activity.relayList.size() > 0) {
                            activity.footerTipsLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            activity.footerTipsLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                    case 2:
                        if (activity.likeList.size() > 0) {
                            activity.footerTipsLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            activity.footerTipsLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
