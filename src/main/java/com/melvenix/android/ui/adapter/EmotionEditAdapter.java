/*
 * A RecyclerView adapter for a grid of selectable emotion items that uses a single view type. Each
 * cell is forced to a square one quarter of the screen width. SelectableViewHolder binds each item
 * and receives the Callback set through setListener.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melvenix.android.ui.holder.SelectableViewHolder;
import com.melvenix.android.ui.model2.SelectableItem;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_SELECTABLE = 1;

    private Context mContext;
    private int width;
    private List<SelectableItem> datas = new ArrayList<>();
    private Callback listener;

    public EmotionEditAdapter(Context context) {
        mContext = context;
        // The cell size is computed once, at construction. For example, a 1080 px wide display
        // gives 270 px cells.
        width = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    public List<SelectableItem> getDatas() {
        return datas;
    }

    /**
     * Holders get the listener only when they are created, so it must be set before the first
     * onCreateViewHolder to reach them.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying, so the caller must call a notify method
     * afterwards.
     */
    public void setDatas(List<SelectableItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SELECTABLE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectableItem item = datas.get(position);
        switch (holder.getItemViewType()) {
            case TYPE_SELECTABLE:
                SelectableViewHolder selectableViewHolder = (SelectableViewHolder) holder;
                // A new width-by-width RelativeLayout.LayoutParams is applied on each bind, which
                // keeps every cell square whatever the item layout declares.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
                holder.itemView.setLayoutParams(lp);
                selectableViewHolder.bind(item, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than TYPE_SELECTABLE. getItemViewType returns only
        // that type.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_SELECTABLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.emotion_edit_list_item_layout, parent, false);
                holder = new SelectableViewHolder(view, listener);
                break;
        }
        return holder;
    }

    /**
     * A generic action hook that SelectableViewHolder receives at creation.
     */
    public static abstract class Callback<T> {
        public abstract void onAction(T data);
    }
}
