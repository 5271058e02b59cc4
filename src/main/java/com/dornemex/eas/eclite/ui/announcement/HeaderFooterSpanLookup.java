/*
 * Decides grid span sizes for HeaderFooterAdapter. Header and footer types take the whole row;
 * other positions use the grid's previous lookup, or one span if there was none. For example, with
 * 3 spans a footer gets 3.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.support.v7.widget.GridLayoutManager;

class HeaderFooterSpanLookup implements SpanUtils.SpanSizeProvider{

    final HeaderFooterAdapter adapter;

    HeaderFooterSpanLookup(HeaderFooterAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup, int position) {

        int viewType=adapter.getItemViewType(position);

        return adapter.headerViews.get(viewType)!=null ? layoutManager.getSpanCount()
                : adapter.footerViews.get(viewType)!=null ? layoutManager.getSpanCount()
                : originalLookup!=null ? originalLookup.getSpanSize(position)
                : 1;
    }
}
