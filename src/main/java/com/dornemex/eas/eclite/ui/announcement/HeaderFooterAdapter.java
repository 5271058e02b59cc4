/*
 * Wraps another RecyclerView adapter and places header views before its items and footer views
 * after them. Positions run headers first, then the wrapped items shifted by the header count,
 * then footers. Headers and footers are told apart from wrapped items by view type, which is the
 * view's key in headerViews or footerViews. Spans are handled through SpanUtils for grids and
 * through full-span layout params for staggered grids.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keys are the view types reported for the headers, and they must not clash with the wrapped
     * adapter's own types.
     */
    SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    private RecyclerView.Adapter wrappedAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    private int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeadersCount() + getWrappedItemCount();
    }

    //footer的viewType从200000开始编号
    public void addFooterView(View view) {
        // The first footer gets type 200000, the second 200001, and so on.
        footerViews.put(footerViews.size() + 200000, view);
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getWrappedItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt goes by key order, so header i gets the i-th smallest key.
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // For example, with 1 header, 5 items and 1 footer, position 6 maps to footer index 0
            // (type 200000), while positions 1 to 5 ask the wrapped adapter about 0 to 4.
            return footerViews.keyAt(position - getHeadersCount() - getWrappedItemCount());
        }

        return wrappedAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanUtils.attachSpanLookup(wrappedAdapter, recyclerView, new HeaderFooterSpanLookup(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer holders show fixed views, so there is nothing to bind.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        wrappedAdapter.onBindViewHolder(viewHolder, position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        if (headerViews.get(viewType) != null) {
            viewHolder = GenericViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            View footer = footerViews.get(viewType);
            // Each footer is set to full width and wrap-content height every time a holder is
            // created for it.
            ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(params);
            viewHolder = GenericViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }

        //if null, it's a wrapped type
        else viewHolder=wrappedAdapter.onCreateViewHolder(parent, viewType);

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        // Every holder is passed on, including header and footer holders.
        wrappedAdapter.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();

        if (isHeaderPosition(position) || isFooterPosition(position))
            SpanUtils.setFullSpanIfStaggered(holder);
    }


}
