/*
 * Keeps the headers and paging of the timeline detail list in step with scrolling. Each scroll
 * event swaps the fixed header and the tab header. Then, when a status is loaded, the network is
 * up and no load or refresh is in progress, it either requests the next 20-row page for the
 * current tab or shows the empty footer when that tab has no rows.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.Logger;

class TimeLineScrollListener implements AbsListView.OnScrollListener {
    final TimeLineBodyFragmentActivity timeLineActivity;

    TimeLineScrollListener(TimeLineBodyFragmentActivity activity) {
        this.timeLineActivity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Rows 0 and 1 count as the header area; from row 2 on, the fixed header above the list
        // replaces the tab header inside it.
        if (firstVisibleItem <= 1) {
            timeLineActivity.timelineHeader.setVisibility(View.GONE);
            timeLineActivity.bodyHeaderView.setVisibility(View.VISIBLE);
        } else {
            timeLineActivity.timelineHeader.setVisibility(View.VISIBLE);
            timeLineActivity.bodyHeaderView.setVisibility(View.INVISIBLE);
        }
        // With no status there is no id to request pages for, so only a log line is written.
        if (timeLineActivity.status == null) {
            Logger.logInfoWithTag("TimeLineBody", "onScroll can load...");
        } else if (AppSession.isNetworkAvailable() && timeLineActivity.loadingFooter.getState() != LoadingFooter.FooterState.Loading
                && timeLineActivity.loadingFooter.getState() != LoadingFooter.FooterState.TheEnd && !timeLineActivity.refreshLayout.isRefreshing()) {
            // 滚动到底部时加载下一页
            if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                    && totalItemCount != timeLineActivity.commentList.getHeaderViewsCount() + timeLineActivity.commentList.getFooterViewsCount()
                    && timeLineActivity.pageSize >= 20) {
                // This branch runs only at the bottom of the list, when there are rows beyond the
                // header and footer views and the last page had at least 20 rows. The page number
                // comes from the rows loaded so far: 40 rows give 40/20+1 = 3, and 45 rows also
                // give 3 because integer division drops the remainder.
                PageParams pageParams = new PageParams(timeLineActivity.adapter.getCount() / 20 + 1, 20, "", "");
                // The tab index picks the loader: 0 for comments, 1 for relays, 2 for likes. Any
                // other tab loads nothing.
                switch (timeLineActivity.currentTab) {
                    case 0:
                        timeLineActivity.loadCommentDatas(timeLineActivity.status.getId(), pageParams, false);
                        break;
                    case 1:
                        timeLineActivity.loadRelayDatas(timeLineActivity.status.getId(), pageParams, false);
                        break;
                    case 2:
                        timeLineActivity.loadLikeDatas(timeLineActivity.status.getId(), pageParams, false);
                        break;
                    default:
                        break;
                }
            } else {
                // This runs when the list is not at the bottom or the last page was short. The
                // empty footer shows only while the current tab's list has no rows.
                switch (timeLineActivity.currentTab) {
                    case 0:
                        if (timeLineActivity.comments.size() > 0) {
                            timeLineActivity.footerLayout.setVisibility(View.GONE);
                        } else {
                            timeLineActivity.footerLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        if (timeLineActivity.relays.size() > 0) {
                            timeLineActivity.footerLayout.setVisibility(View.GONE);
                        } else {
                            timeLineActivity.footerLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (timeLineActivity.likes.size() > 0) {
                            timeLineActivity.footerLayout.setVisibility(View.GONE);
                        } else {
                            timeLineActivity.footerLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
