/*
 * Shows a list with several row types in a RecyclerView. Each ListItem's getItemType picks the
 * view type, HolderFactory builds the matching holder, and the holder binds itself from the whole
 * item list and extraItems at its position. setItems only swaps the reference, so the caller has
 * to notify the adapter afterwards.
 */
package com.zenleMex.checkin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.viewholder.HolderFactory;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;

import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems runs; until then the count is 0 and binding is skipped.
     */
    private List<ListItem> items;
    private List<ListItem> extraItems;

    private Activity mActivity;
    private ListItemViewHolder.ItemClickListener holderListener;

    public MultiTypeAdapter(Activity activity, ListItemViewHolder.ItemClickListener listener) {
        this.mActivity = activity;
        this.holderListener = listener;
    }

    public ListItemViewHolder createItemHolder(final ViewGroup parent, final int type) {
        return HolderFactory.createHolder(mActivity, parent, type, holderListener);
    }

    public void bindViewHolder(final ListItemViewHolder holder, final int position) {
        if (items != null) {
            holder.bind(items, extraItems, position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With null items the type falls back to 0, but getItemCount is then 0, so no position is
        // asked for.
        return items != null ? items.get(position).getItemType() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ListItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }
}
