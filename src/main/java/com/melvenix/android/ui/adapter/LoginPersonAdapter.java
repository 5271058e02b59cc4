/*
 * Lists user cards by name and reuses row views through LoginPersonViewHolder. Each row's footer
 * image gets a LoginPersonClickListener holding the row position, which asks the hosting
 * ECRegisterActivity to remove that person. The activity passed in must therefore be of that type.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.model.UserCard;
import com.melvenix.client.R;

import java.util.List;

public class LoginPersonAdapter extends ArrayAdapter<UserCard> {

	private List<UserCard> items;
	Activity mContext;

	public LoginPersonAdapter(Activity activity, List<UserCard> items) {
		// Resource ID 0 is passed because getView inflates its own layout. The base adapter keeps
		// the same list as items, so both see the same entries.
		super(activity, 0, items);
		this.items = items;
		mContext = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LoginPersonViewHolder holder = null;
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.loginperson_list_item, null);
			holder = new LoginPersonViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.loginPersonName);
			holder.footerView = (ImageView) convertView
					.findViewById(R.id.imgUserFooter);
			convertView.setTag(holder);
		} else {
			holder = (LoginPersonViewHolder) convertView.getTag();
		}

		holder.nameView.setText(items.get(position).name);
		
		// The listener is replaced on every bind, so a recycled row removes the person it now
		// shows.
		holder.footerView.setOnClickListener(new LoginPersonClickListener(this, position));

		return convertView;
	}

	public static class LoginPersonViewHolder {
		public TextView nameView;
		public ImageView footerView;
	}

}
