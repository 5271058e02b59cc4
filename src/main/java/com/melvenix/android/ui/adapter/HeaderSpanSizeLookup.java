/*
 * Makes the header row (view type 0) span every column of the grid and every other row span one
 * column; with four spans, the header takes all four.
 */
package com.melvenix.android.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SectionRecyclerAdapter owner;
    final GridLayoutManager manager;

    HeaderSpanSizeLookup(SectionRecyclerAdapter adapter, GridLayoutManager manager2) {
        owner = adapter;
        manager = manager2;
    }

    @Override
    public int getSpanSize(int position) {

        return owner.getItemViewType(position) == 0 ? manager.getSpanCount() : 1;
    }
}
