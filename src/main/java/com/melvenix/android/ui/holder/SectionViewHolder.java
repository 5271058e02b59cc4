/*
 * Holds a section's name, its tag layout and its nested RecyclerView. itemTouchHelper is not set
 * here and stays null until a caller assigns it.
 */
package com.melvenix.android.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {

    public ItemTouchHelper itemTouchHelper;
    public TextView sectionName;
    public RecyclerView sectionList;
    public LinearLayout tagLayout;

    public SectionViewHolder(View itemView) {
        super(itemView);
        tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_tag);
        sectionName = (TextView) itemView.findViewById(R.id.tv_section_name);
        sectionList = (RecyclerView) itemView.findViewById(R.id.rv_section);
    }

}
