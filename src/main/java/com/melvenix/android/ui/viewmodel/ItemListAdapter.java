/*
 * Generic list adapter that delegates row layout and binding to an ItemViewHolder. Each new row
 * gets a holder from createInstance, stored as the row view's tag. A recycled row reuses the
 * holder from its tag.
 */
package com.melvenix.android.ui.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @param <Source> 每个Item的数据类型
 */
public class ItemListAdapter<Source> extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Source> items;
    private ItemViewHolder viewHolderFactory;

    public ItemListAdapter(Context context, ItemViewHolder viewHolderFactory) {
        // With a null context or holder the inflater stays null, so getView returns null for every
        // row.
        if (context == null || viewHolderFactory == null) {
            return;
        }
        mInflater = LayoutInflater.from(context);
        this.viewHolderFactory = viewHolderFactory;
    }

    public void setItems(List<Source> items) {
        // Swapping in a different list empties the previous list object in place, which also
        // empties it for any caller still holding it.
        if (items != this.items && this.items != null) {
            this.items.clear();
        }
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Negative, too-large or list-less positions yield null instead of throwing.
        return position < 0 || items == null || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            return null;
        }

        if (convertView == null) {
            // The field is replaced by each new holder, so the next createInstance call is made on
            // the most recently created or recycled holder.
            viewHolderFactory = viewHolderFactory.createInstance();
            convertView = mInflater.inflate(viewHolderFactory.getLayoutId(), null);
            viewHolderFactory.initView(convertView);
            convertView.setTag(viewHolderFactory);
        } else {
            viewHolderFactory = (ItemViewHolder) convertView.getTag();
        }

        if (items != null && position < items.size()) {
            // Binding is skipped for a position beyond the list, yet onBindFinished is still
            // called.
            viewHolderFactory.bindData(items, position);
        }

        viewHolderFactory.onBindFinished();

        return convertView;
    }
}
