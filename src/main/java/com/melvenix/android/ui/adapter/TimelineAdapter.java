/*
 * Feeds a list of Status objects to a list view. Each row is drawn by a TimelineItemBinder that is
 * created once per inflated view and kept in that view's tag. On every bind the adapter gives the
 * binder new favorite and delete callbacks. These callbacks reach back into the package-visible
 * items and deletable fields to drop rows and refresh the list. The office handler is passed to a
 * binder only when that binder is created.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.model.Status;
import com.melvenix.android.ui.baseview.impl.TimelineItemBinder;
import com.melvenix.client.R;

import java.util.List;

/**
 * 显示status对象列表的适配器
 */
public class TimelineAdapter extends BaseAdapter {
    /**
     * Shared with DeleteListener and FavoriteResultListener, which remove entries by index. It
     * must be non-null, because getCount calls size on it.
     */
    List<Status> items;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Read by FavoriteResultListener: when true, a row whose favorite result is false is removed
     * from the list.
     */
    boolean deletable = false;
    private cn.norvavio.moffice.b.OfficeService officeHandler;

    public TimelineAdapter(Context context, List<Status> items) {
        this.items = items;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOfficeHandler(cn.norvavio.moffice.b.OfficeService officeHandler) {
        this.officeHandler = officeHandler;
        notifyDataSetChanged();
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * Swaps the list reference without notifying the view. Callers must call notifyDataSetChanged
     * for the new list to show.
     */
    public void setItems(List<Status> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimelineItemBinder binder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fag_timeline_item, null);
            binder = new TimelineItemBinder(mContext, convertView,
                    R.layout.fag_timeline_item, false,null);
            binder.setWpsCallback(officeHandler);
            // Stored under the tag_baseview key so that the same binder is reused when this view
            // is recycled.
            convertView.setTag(R.id.tag_baseview, binder);
        } else {
            binder =  (TimelineItemBinder) convertView.getTag(R.id.tag_baseview);
        }
        // Both callbacks capture the position of this bind, so a recycled view acts on the row it
        // shows now.
        binder.setFavoriteCallback(new FavoriteResultListener(this, position));
        binder.setDeleteCallback(new DeleteListener(this, position));

        // The view returned by bindItem is what the list shows, in place of convertView.
        return binder.bindItem(items.get(position));
    }

}
