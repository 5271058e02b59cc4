/*
 * Shows emotion groups as a tab strip. Each IconViewHolder is bound with its group, its position
 * and the selected index. Clicks go through a TabClickListener that holds the bound position and
 * forwards it to the OnTabClickListener.
 */
package com.melvenix.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.emotion.group.EmotionGroup;
import com.melvenix.android.ui.holder.IconViewHolder;
import com.melvenix.client.R;

import java.util.List;

public class EmotionTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EmotionGroup> datas;
    /**
     * Changing this does not notify, so the caller must refresh for the highlight to move.
     */
    private int selectedIndex = 0;

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Package-private so TabClickListener can read it at click time. While it is null, clicks do
     * nothing.
     */
    OnTabClickListener listener;

    public void setOnTabClickListener(final OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<EmotionGroup> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // The list starts as null, so setDatas must run before the RecyclerView asks for the
        // count.
        return datas.size();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IconViewHolder) {
            IconViewHolder iconViewHolder = (IconViewHolder) holder;
            iconViewHolder.bind(datas.get(position), position, selectedIndex);
            // A fresh listener on each bind captures this position, so a recycled view reports its
            // current position.
            iconViewHolder.itemView.setOnClickListener(new TabClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotion_tab_item, parent, false);
        return new IconViewHolder(view);
    }
}
