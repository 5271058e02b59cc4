package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.TagItem;
import com.melvenix.android.ui.contract.MarkViewCallback;

import java.util.List;

/**
 * The view side of MarkPresenter: turns the presenter's calls into the callbacks of the screen
 * that lists the marks.
 */
public class AheadClickListener {
    final MarkViewCallback callback;

    /**
     * The search keyword the marks are refreshed with; null lists all marks.
     */
    private String keyword;

    public AheadClickListener(MarkViewCallback callback) {
        this.callback = callback;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setRefreshing(boolean refreshing) {
        callback.onLoadingChanged(refreshing);
    }

    public void setItems(List<TagItem> items, boolean hasMore) {
        callback.onRefreshSuccess(items, hasMore);
    }

    public void appendItems(List<TagItem> items, boolean hasMore) {
        callback.onLoadMoreSuccess(items, hasMore);
    }

    /**
     * refresh tells a refresh from a next page; the loading state ends either way.
     */
    public void updateFooter(boolean refresh, boolean success, boolean hasMore) {
        callback.onLoadingChanged(false);
        callback.onDataLoaded(refresh, hasMore, success);
    }

    public void showErrorMessage(String errorCode) {
        callback.onErrorMessage(errorCode);
    }
}
