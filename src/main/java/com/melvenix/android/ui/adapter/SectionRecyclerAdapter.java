/*
 * Base RecyclerView adapter for a list of T with an optional header view in front. Whenever a
 * header exists, position 0 is the header (view type 0), so every data lookup subtracts one.
 * Subclasses only create and bind item holders. This class skips the header on bind, wraps it in
 * HeaderViewHolder, widens it across grid or staggered columns, and attaches the row click
 * listener.
 */
package com.melvenix.android.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list; setItems stores whatever list it is given and requests a full
     * redraw.
     */
    protected List<T> items = new ArrayList<T>();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;

        this.notifyDataSetChanged();
    }

    /**
     * Uses the holder's layout position; with a header, layout position 3 gives index 2.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView != null ? position - 1 : position;
    }

    ItemClickListener itemClickListener;

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position,
                                     T item);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    private View mHeaderView;

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        // The header adds one row, so 5 items with a header give 6.
        return mHeaderView == null ? items.size() : items.size() + 1;
    }

    public interface ItemClickListener<T> {
        void onItemClick(int index, T item);
    }

    @Override
    public int getItemViewType(int position) {

        if (mHeaderView != null && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The span lookup is installed only if the layout manager is already set when the adapter
        // is attached.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridManager));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has no data item to bind.
        if (getItemViewType(position) == 0) return;
        final int dataPosition = getDataPosition(holder);
        final T item = items.get(dataPosition);

        // Subclasses receive the data index, not the adapter position.
        bindItem(holder, dataPosition, item);

        // Set after bindItem, so it replaces any click listener that bindItem put on itemView.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new HeaderAwareClickListener(this, dataPosition, item));
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The same header view instance is wrapped each time a header holder is created.
        if (mHeaderView != null && viewType == 0) {
            holder = new HeaderViewHolder(mHeaderView);
        } else {
            holder = createItemViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Only the header row at position 0 spans the full width.
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(
                    mHeaderView != null && holder.getLayoutPosition() == 0);
        }
    }
}
