/*
 * Shows a list of strings, one per dialog_bottom_list_item row, with each row's text view cached
 * in a holder kept in the view's tag. The list given to the constructor must be non-null, since
 * count and items read it directly.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenix.client.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> items;
	
	public StringListAdapter (Context context,List<String> items) {
		this.mContext = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		StringListViewHolder holder = null;
		// Only a new view gets a holder, and a recycled view's tag supplies it, so recycled views
		// must come from this adapter.
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_list_item, null);
			holder = new StringListViewHolder();
			holder.textView = (TextView)view.findViewById(R.id.dialog_bottom_list_item_tv);
			view.setTag(holder);
		} else {
			holder = (StringListViewHolder)view.getTag();
		}
		
		String item = this.items.get(position);
		holder.textView.setText(item);
		return view;
	}
	
	private class StringListViewHolder {
		TextView textView;
	}
}
