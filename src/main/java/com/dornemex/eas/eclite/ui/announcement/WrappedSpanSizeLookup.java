/*
 * Adapts a SpanUtils.SpanSizeProvider to GridLayoutManager's lookup API. It passes along the grid
 * it was installed on and the lookup it replaced, so every span query reaches the provider with
 * both.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.support.v7.widget.GridLayoutManager;

final class WrappedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final SpanUtils.SpanSizeProvider sizeProvider;
    final GridLayoutManager layoutManager;
    final GridLayoutManager.SpanSizeLookup originalLookup;

    WrappedSpanSizeLookup(SpanUtils.SpanSizeProvider sizeProvider, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup) {
        this.sizeProvider = sizeProvider;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public int getSpanSize(int position) {
        return sizeProvider.getSpanSize(layoutManager, originalLookup, position);
    }
}
