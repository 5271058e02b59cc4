/*
 * Relays change notifications from the adapter it observes to the HeaderViewAdapter, shifting
 * positions by the header count so the changed rows come after the headers.
 */
package com.zenleMex.checkin.adapter;

import android.support.v7.widget.RecyclerView;

class HeaderFooterDataObserver extends RecyclerView.AdapterDataObserver {

    final HeaderViewAdapter adapter;

    HeaderFooterDataObserver(HeaderViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        // Example: with 1 header, an inner change at 0 for 3 items is reported as positions 1 to 3
        // in the outer list.
        adapter.notifyItemRangeChanged(adapter.getHeaderViewsCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        adapter.notifyItemRangeInserted(adapter.getHeaderViewsCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        int headerViewCount = adapter.getHeaderViewsCount();
        // Both positions shift by the same header count; with 2 headers a move from 0 to 4 becomes
        // 2 to 6.
        adapter.notifyItemMoved(fromPosition + headerViewCount, toPosition + headerViewCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        adapter.notifyItemRangeRemoved(adapter.getHeaderViewsCount() + positionStart, itemCount);
    }
}
