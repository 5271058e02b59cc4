/*
 * Backs a list of applications. Each row is built or reused through MemberViewHolder and shows the
 * app's name and icon, hides the department line and shows the right-hand icon. The list passed in
 * or to setItems is held by reference, and setItems does not notify.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.AppInfo;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.ArrayList;

public class ApplicationListAdapter extends BaseAdapter {

	private ArrayList<AppInfo> items;
	private Context mContext;

	public ApplicationListAdapter(Context context, ArrayList<AppInfo> apps) {
		mContext = context;
		items = apps;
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
		View v = MemberViewHolder.inflateIfNeeded(mContext, convertView);
		MemberViewHolder holder = MemberViewHolder.getHolder(v);
		// Hidden for every row, including rows whose entry is null.
		holder.departmentView.setVisibility(View.GONE);
		if(items.get(position)!=null){

			String name = items.get(position).getAppName();
			String avatar = items.get(position).getIconUrl();
			// An empty name or icon URL leaves whatever the row's view already shows, which for a
			// reused view may be another app's values.
			if (StringUtils2.isNotEmpty(name)) {
				holder.nameView.setText(name);
			}
			if (StringUtils2.isNotEmpty(avatar)) {
				ImageLoaderUtils.display(mContext, avatar, holder.avatarView,R.drawable.app_img_app_normal);
			}
			holder.rightIconView.setVisibility(View.VISIBLE);
		}
		return v;
	}
	
	public void setItems(ArrayList<AppInfo> items) {
		this.items = items;
	}
}
