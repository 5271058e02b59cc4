/*
 * RecyclerView adapter for a bar of department nodes. Rows are shown in reverse list order, so the
 * last list entry comes first. The final row, which holds items.get(0), is the current,
 * non-clickable entry whenever there is more than one row. Clicks go through
 * DepartmentItemClickListener to the listener set by setListener.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.OrgNode;

import java.util.LinkedList;

public class DepartmentSwitchAdapter extends RecyclerView.Adapter {

    interface DepartmentItemListener {
        public void onItemClick(OrgNode item, int position, RecyclerView.Adapter adapter);
    }

    /**
     * Row n shows items.get(size - 1 - n). The list must not be null, because getItemCount reads
     * its size.
     */
    LinkedList<OrgNode> items = null;
    private Context context;
    /**
     * Package-visible so DepartmentItemClickListener can read it; it may be null.
     */
    DepartmentItemListener listener;

    public void setListener(DepartmentItemListener listener) {
        this.listener = listener;
    }

    public DepartmentSwitchAdapter(Context context, LinkedList<OrgNode> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * The first three lines reset the holder, because recycled holders may still carry the final
     * row's white, non-clickable look.
     */
    public void bindItem(DepartmentViewHolder holder, final int position) {
        //初始化 及 重置　
        holder.backgroundLayout.setBackgroundResource(R.drawable.selector_navor_horizionlistview_item);
        holder.nameText.setTextColor(context.getResources().getColor(R.color.accent_fc5));
        holder.backImage.setVisibility(View.VISIBLE);

        // Reverses the order. With 3 items, position 0 shows items.get(2) and position 2 shows
        // items.get(0).
        int tempPos = getItemCount() - position - 1;
        final OrgNode item = items.get(tempPos);
        holder.backgroundLayout.setClickable(true);
        // One literal node name is replaced by the partner_structure string resource.
        if ("商务伙伴".equals(item.getName())) {
            holder.nameText.setText(context.getResources().getString(R.string.partner_structure));
        } else {
            holder.nameText.setText(item.getName());
        }
        // The listener gets the adapter position, not tempPos, so receivers index rows by display
        // order.
        holder.backgroundLayout.setOnClickListener(new DepartmentItemClickListener(this, item, position));
        // Clickable is set to false after setOnClickListener, because setting a listener makes the
        // view clickable again. A single row keeps the normal clickable style.
        if (position == getItemCount() - 1 && getItemCount() != 1) {
            holder.backgroundLayout.setClickable(false);
            holder.backgroundLayout.setBackgroundColor(0xFFFFFFFF);
            holder.nameText.setTextColor(0xFF000000);
            holder.backImage.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates department_switch_item without attaching it, since RecyclerView attaches the row
     * itself.
     */
    public DepartmentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        DepartmentViewHolder viewHolder = null;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.department_switch_item, parent, false);
        viewHolder = new DepartmentViewHolder(contentView);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DepartmentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Holds the back arrow, the clickable background layout and the name text found in each row.
     */
    public static class DepartmentViewHolder extends RecyclerView.ViewHolder {

        public ImageView backImage;
        public LinearLayout backgroundLayout;
        public TextView nameText;

        public DepartmentViewHolder(View view) {
            super(view);
            backImage = (ImageView) view.findViewById(R.id.back_img);
            backgroundLayout = (LinearLayout) view.findViewById(R.id.background_img);
            nameText = (TextView) view.findViewById(R.id.orgNameText);
        }

    }
}
