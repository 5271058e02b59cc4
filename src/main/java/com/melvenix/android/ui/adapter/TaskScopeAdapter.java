/*
 * Lists groups, each row showing the group's image, name and description, with a tick when its ID
 * is in checkedIds. A list holding a single null entry shows a guide layout instead of a group
 * row. Row views are recycled through TaskScopeViewHolder. items and checkedIds are public, so
 * callers can change them and then call notifyDataSetChanged.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.Group;
import com.melvenix.client.R;

import java.util.List;

public class TaskScopeAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context context;
    public List<Group> items;
    /**
     * IDs of ticked groups, compared with Group.getId() by equals. A null list ticks no row.
     */
    public List<String> checkedIds;


    public TaskScopeAdapter(Context context, List<Group> list, List<String> checkedIds) {
        this.context = context;
        this.items = list;
        this.checkedIds = checkedIds;


        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // A null list gives zero rows.
        return (items != null) ? items.size() : 0;
    }

    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TaskScopeViewHolder holder = null;
        //每次converView都要检查
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.task_scope_item, null);
            holder = new TaskScopeViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.layout_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_content);
            holder.showLayout = (LinearLayout) convertView.findViewById(R.id.show_layout);
            holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.layoutPic);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.layout_detail);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (TaskScopeViewHolder) convertView.getTag();
        }

        // Both branches set all three layouts, so a recycled view always ends in the right mode,
        // guide or group.
        if (items.size() == 1 && items.get(0) == null) {//只有一个元素且为null,显示引导文字
            holder.showLayout.setVisibility(View.VISIBLE);
            holder.picLayout.setVisibility(View.GONE);
            holder.detailLayout.setVisibility(View.GONE);
        } else {//显示具体的布告列表内容
            holder.showLayout.setVisibility(View.GONE);
            holder.picLayout.setVisibility(View.VISIBLE);
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.itemId = items.get(position).getId();
            String e = items.get(position).getDescription();
            // A null or empty description falls back to the bulletin string.
            if (e == null || e.length() == 0) {
                e = holder.picLayout.getResources().getString(R.string.bulletin).toString();
            }
            holder.statusText.setText(e);

            //设置item状态
            if (checkedIds != null && checkedIds.contains(items.get(position).getId())) {
               holder.selectIcon.setImageResource(R.drawable.file_img_tick_down);
            } else {
                holder.selectIcon.setImageResource(R.drawable.file_img_tick_normal);
            }
            // The group name is kept as the title's tag as well as its text.
            holder.title.setTag(items.get(position).getName());
            holder.title.setText(items.get(position).getName());
            String imgUrl = items.get(position).getProfile_image_url();
            ImageLoaderUtils.displayCircleSized(context, imgUrl, holder.image, R.drawable.common_img_grouppic_normal);
        }
        return convertView;
    }

    /**
     * Fields without modifiers are reachable only from this package.
     */
    public static class TaskScopeViewHolder {
        ImageView image;
        public TextView title;
        public String itemId;
        public TextView statusText;
        LinearLayout showLayout, detailLayout;//showLayout 显示为一个引导示图
        ViewGroup picLayout;
        public ImageView selectIcon;//是否被选择的示图标记
    }

}
