/*
 * Base for RecyclerView row holders: views are looked up once in the constructor and filled per
 * position by bind.
 */
package com.zenleMex.checkin.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenleMex.checkin.listitem.ListItem;

import java.util.List;

public abstract class ListItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Default callbacks do nothing; getParameter returns null unless overridden.
     */
    public abstract static class ItemClickListener {
        public void onItemClick(View view, int position) {
        }

        public void onItemLongClick(View view, int position) {
        }

        public Object getParameter(String key) {
            return null;
        }
    }

    public ListItemViewHolder(View itemView) {
        super(itemView);
        // Runs before subclass constructor bodies assign their fields.
        initViews(itemView);
    }

    public abstract void initViews(View itemView);
    public abstract void bind(List<ListItem> filteredItems, List<ListItem> allItems, int position);
}
