/*
 * Lists phone contacts as rows with a name and a tick image that reflects each InvitedPhone's
 * checked state. Row views are reused through a ViewHolder tag that caches the four child views,
 * so findViewById runs only when a row is inflated. setContacts swaps the list reference without
 * notifying, so callers must call notifyDataSetChanged themselves for the list to refresh.
 */
package com.dornemex.eas.eclite.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.InvitedPhone;

import java.util.List;

/**
 * @描述 联系人电话簿适配器
 */

public class PhoneContactAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater mInflater;

	private List<InvitedPhone> contacts;
	public String type = "";

	public PhoneContactAdapter(Context context, List<InvitedPhone> contacts) {
		super();
		this.context = context;
		this.contacts = contacts;
		mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setContacts(List<InvitedPhone> contacts) {
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return null == contacts ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		InvitedPhone contact = contacts.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false applies the parent's layout params
			// without adding the row to it.
			convertView = mInflater.inflate(R.layout.eclite_phonepeople_list_item, parent, false);

			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.checkView = (ImageView) convertView.findViewById(R.id.is_checked);
			holder.invitedTipsView = (TextView) convertView.findViewById(R.id.tv_invited_tips);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled view without a tag is not reused; a fresh row and holder are built in its
			// place.
			if (holder == null) {
				convertView = mInflater.inflate(R.layout.eclite_phonepeople_list_item, parent, false);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.numberView = (TextView) convertView.findViewById(R.id.number);
				holder.checkView = (ImageView) convertView.findViewById(R.id.is_checked);
				holder.invitedTipsView = (TextView) convertView.findViewById(R.id.tv_invited_tips);

				convertView.setTag(holder);
			}
		}

		holder.nameView.setText(contact.getName());

		holder.numberView.setText(contact.getNumber());
		// The number is set but hidden, the invited tip is hidden and the tick image is shown. All
		// three are set on every bind because a recycled row keeps its earlier visibility.
		holder.numberView.setVisibility(View.GONE);
		holder.checkView.setVisibility(View.VISIBLE);
		holder.invitedTipsView.setVisibility(View.GONE);
		// Checked rows get the tick_down drawable and others get tick_normal, set on each bind so
		// a recycled row never keeps the previous item's mark.
		if (contacts.get(position).isChecked()) {
			holder.checkView.setBackgroundResource(R.drawable.file_img_tick_down);
		} else {
			holder.checkView.setBackgroundResource(R.drawable.file_img_tick_normal);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView nameView;
		public TextView numberView;
		public ImageView checkView;
		public TextView invitedTipsView;
	}
}
