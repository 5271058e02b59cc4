package com.melvenix.android.ui.contract;

import com.melvenix.android.model.TagItem;

import java.util.List;

/**
 * What the marks presenter tells the screen listing the marks (tags).
 */
public interface MarkViewCallback {

    /**
     * The id of the last mark shown, or null; the next page starts after it.
     */
    String getLastItemTagId();

    void onRefreshSuccess(List<TagItem> list, boolean canLoadMore);

    void onLoadMoreSuccess(List<TagItem> list, boolean canLoadMore);

    /**
     * A load ended: fromServer is true for a refresh, false for a next page.
     */
    void onDataLoaded(boolean fromServer, boolean canLoadMore, boolean success);

    void onErrorMessage(String error);

    void onLoadingChanged(boolean loading);
}
