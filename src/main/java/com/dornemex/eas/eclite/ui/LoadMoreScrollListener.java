package com.dornemex.eas.eclite.ui;

import android.widget.AbsListView;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    /**
     * Holds the visibleItemCount from the latest onScroll, used below to decide whether the end of
     * the list is shown.
     */
    int firstVisibleItem = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE &&
                activity.loadMoreFooter.getState() != LoadingFooter.FooterState.Loading &&
                view.getFirstVisiblePosition() + firstVisibleItem >= view.getCount()) {
            if (activity.pageOffset > 0 && !activity.loadMoreFooter.getState().name().equals(LoadingFooter.FooterState.Loading)) {
                activity.loadMoreFooter.setState(LoadingFooter.FooterState.Loading);
                // Range in offset,count form, e.g. offset 40 gives "40,20".
                String range1 = activity.pageOffset + ",20";
                List<ChatMessage2> olders = null;
                // While refreshing, olders stays null, so the load always goes to LoadMoreTask.
                if (activity.refreshing) {
                    String range2 = activity.pageOffset + "," + (activity.pageOffset + 20);
                } else {
                    olders = activity.queryLocalMsgs(range1);
                }

                if (olders != null && olders.size() > 0) {
                    if (activity.loadMoreFooter.getState() == LoadingFooter.FooterState.Loading) {
                        int count = activity.msgAdapter.prependMessages(olders);
                        activity.pageOffset += count;
                        activity.resetFooterIdle();
                    }
                } else {
                    if (!StringUtil.isBlank(activity.selectedTitle)) {
                        // a title filter is set: stop loading here
                        activity.resetFooterIdle();
                        return;
                    }
                    AsyncExecutor.execute(null, new LoadMoreTask(this), activity);
                }
            }
        }
    }

    final ChatMsgTodoActivity activity;

    LoadMoreScrollListener(ChatMsgTodoActivity activity1) {
        activity = activity1;
    }
}
