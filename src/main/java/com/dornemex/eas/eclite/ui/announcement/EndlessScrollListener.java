/*
 * Detects when a RecyclerView has been scrolled to its last item and calls the onLoadMore hook.
 * onScrolled records the last visible adapter position for the current layout manager.
 * onScrollStateChanged checks that position once scrolling settles. The hook fires again every
 * time scrolling stops at the end, so overrides must cope with repeated calls.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private String TAG = getClass().getSimpleName();
    /**
     * Set on the first scroll and never detected again, so a layout manager swapped in later keeps
     * the old type.
     */
    protected EndlessScrollListener.LayoutType layoutType;
    /**
     * Buffer reused for the per-span positions of a staggered grid, sized once from its span
     * count.
     */
    private int[] lastPositions;
    private int lastVisiblePosition;
    private int scrollState = 0;

    /**
     * For example, spans reporting {7, -1, 9} give 9, and an empty span's negative position never
     * wins.
     */
    private int findMaxPosition(int[] lastPositions) {
        int maxPosition = lastPositions[0];

        for (int i : lastPositions) {
            maxPosition = i > maxPosition ? i : maxPosition;
        }
        return maxPosition;
    }

    /**
     * Does nothing here; subclasses override it.
     */
    public void onLoadMore() {
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        this.scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // State 0 is RecyclerView's idle state. For example, with 20 items and last visible
        // position 19 the hook runs, but while no children are shown it never does.
        if (visibleItemCount > 0 && this.scrollState == 0 && this.lastVisiblePosition >= totalItemCount - 1) {
            this.onLoadMore();
        }

    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (this.layoutType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                this.layoutType = EndlessScrollListener.LayoutType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                this.layoutType = EndlessScrollListener.LayoutType.GRID;
            } else {
                if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                    // Other layout managers cannot report last visible positions here, so they
                    // fail at once.
                    throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                }

                this.layoutType = EndlessScrollListener.LayoutType.STAGGERED_GRID;
            }
        }

        //利用了枚举的switch
        switch (this.layoutType) {
            case LINEAR:
                this.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                this.lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (this.lastPositions == null) {
                    this.lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }

                // Fills the buffer with the last visible position of each span.
                staggeredGridLayoutManager.findLastVisibleItemPositions(this.lastPositions);
                this.lastVisiblePosition = this.findMaxPosition(this.lastPositions);
                break;
            default:
                break;
        }

    }

    //使用枚举来实现switch
    public enum LayoutType {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }


}
