/*
 * Lists selected people, one row each with an avatar and a name taken from a PersonDetail. Rows
 * are inflated once and reused through a ViewHolder stored in the view's tag, which caches the
 * avatar and name views so rebinding needs no lookups.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

public class SelectedPersonAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Must not be null, since getCount and getView read it directly. The list is held by
	 * reference, so changes to it show after notifyDataSetChanged.
	 */
	private List<PersonDetail> users;

	public SelectedPersonAdapter(Context context, List<PersonDetail> users) {
		this.context = context;
		this.users = users;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.act_selected_person_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PersonDetail personDetail = users.get(position);
		// The photo URL gets the size parameter appended before the image is loaded into the
		// avatar view.
		String photoUrl = ImageLoaderUtils.appendSpecParam(personDetail.photoUrl,180);
		ImageLoaderUtils.display(context,photoUrl,holder.avatar);
		holder.nameText.setText(personDetail.name);

		return convertView;
	}

	class ViewHolder {
		public ViewHolder(View view) {
			avatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
			nameText = (TextView) view.findViewById(R.id.tv_user_name);
		}

		ImageView avatar;
		TextView nameText;
	}

}
