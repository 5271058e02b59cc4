/*
 * Base for list adapters that hold a generic list and the owning Activity; subclasses supply
 * getView. A null list counts as empty: getCount returns 0 and getItem returns null. setItems
 * always notifies, so the list redraws with the new data.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用Adapter快速实现.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Activity mContext;

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items==null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items==null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public BaseListAdapter(Activity context) {
        mContext = context;
    }

}
