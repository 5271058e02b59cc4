/*
 * Shows a list of tag names with a check mark on at most one row. setSelectedTag finds the first
 * row whose name equals the given tag, stores its index and redraws the list. A null tag list
 * shows as an empty list.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.List;

public class TagListAdapter extends BaseAdapter {
	private Activity mContext;
	/**
	 * -1 means no row is checked. Only setSelectedTag changes this value.
	 */
	private int selectedIndex = -1;
	private List<String> tags;
	public TagListAdapter(Activity context,List<String> tags) {
		super();
		mContext = context;
		this.tags = tags;
	}

	private void bindTagItem(ViewHolder viewHolder,String tagName,int index){
		// Both an empty name and the literal text "null" are shown blank. Other names are trimmed.
		if(StringUtils2.isNotEmpty(tagName) && !"null".equals(tagName)) {
			viewHolder.title.setText(tagName.trim());
		} else {
			viewHolder.title.setText("");
		}
		if(selectedIndex == index){
			viewHolder.checkView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkView.setVisibility(View.GONE);
		}
	}
	/**
	 * The tag argument must not be null, since tag.equals is called on it. With duplicate names
	 * the first match wins, and with no match the index stays -1. When the list is null, nothing
	 * changes and no redraw happens.
	 */
	public void setSelectedTag(String tag) {
		if(tags!=null){
			selectedIndex = -1;
			for (int i = 0; i < getCount(); i++) {
				String tagName = getTagAt(i);
				if(tag.equals(tagName)) {
					selectedIndex = i;
					break;
				}
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return tags!=null?tags.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getTagAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // The list is read with no null check. When the list is null, getCount returns 0, so no
	    // rows are requested.
	    String tagItem=tags.get(position);
		ViewHolder viewHolder;
		if (convertView == null){
			// Inflating with the parent and false gives the row the parent's layout params without
			// attaching it.
			convertView=LayoutInflater.from(mContext).inflate(R.layout.setting_contacttag_list_item, parent,false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindTagItem(viewHolder,tagItem,position);
		return convertView;
	}
	private class ViewHolder {
		TextView title;
		ImageView checkView;
		public ViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.tv_tag);
			checkView = (ImageView) v.findViewById(R.id.iv_chosen);
		}
	}
	public String getTagAt(int position){
		return tags!=null?tags.get(position):null;
	}
}
