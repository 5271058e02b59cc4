/*
 * Span helpers for HeaderFooterAdapter. attachSpanLookup installs a grid lookup that defers to a
 * SpanSizeProvider, and setFullSpanIfStaggered makes a holder fill the row in a staggered grid.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class SpanUtils {

    public interface SpanSizeProvider {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup, int position);
    }


    public static void attachSpanLookup(RecyclerView.Adapter adapter, RecyclerView recyclerView, SpanSizeProvider spanSizeProvider) {

        // The wrapped adapter is notified first, so its own attach logic still runs.
        adapter.onAttachedToRecyclerView(recyclerView);

        // The layout manager must already be set on the RecyclerView; if it is not, no lookup is
        // installed.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        //If is a grid manager, need to set the size lookup
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            // The existing lookup is kept so the provider can fall back on it for ordinary items.
            // Calling this twice wraps the lookup twice.
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();

            GridLayoutManager.SpanSizeLookup wrapedLookup = new WrappedSpanSizeLookup(spanSizeProvider, gridLayoutManager, lookup);

            gridLayoutManager.setSpanSizeLookup(wrapedLookup);
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void setFullSpanIfStaggered(RecyclerView.ViewHolder vh) {
        //Set isFull property if is staggered view, because spans will not affect this
        ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }


}
