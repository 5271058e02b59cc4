package com.melvenix.android.ui.adapter;

/**
 * Callbacks for list item changes
 *
 */
public interface ListCallback {

    /**
     * Receives the index the removed item held.
     */
    void onItemRemoved(int position);
    /**
     * start is the first changed index; count is how many changed.
     */
    void onRangeChanged(int start, int count);
}
