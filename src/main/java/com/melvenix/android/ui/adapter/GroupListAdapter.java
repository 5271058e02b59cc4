/*
 * List adapter that renders Network groups into the shared member row layout through
 * MemberViewHolder, showing the name, an unread-count badge and the logo. getView reads the groups
 * list directly, so setGroups only swaps the reference and rows change once the caller triggers a
 * redraw.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.Network;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {
	public List<Network> groups;
	private Context context;
	private LayoutInflater mInflater;

	public GroupListAdapter(Context pcontext, List<Network> pgroups) {
		this.context = pcontext;
		this.groups = pgroups;
		mInflater = (LayoutInflater) pcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setGroups(List<Network> pgroups) {
		this.groups = pgroups;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = MemberViewHolder.inflateIfNeeded(context, convertView);
		final MemberViewHolder holder = MemberViewHolder
				.getHolder(convertView);
		// Rows are recycled from a layout that also serves members, so the department line is
		// hidden on every bind.
		holder.departmentView.setVisibility(View.GONE);

		String groupName = (String) groups.get(position).name;
		// isALLowInto must be non-null; a value of "0" appends the localized auditing label to the
		// group name.
		if (groups.get(position).isALLowInto.equals("0")) {
			groupName = groupName
					+ holder.departmentView.getResources()
							.getString(R.string.auditing).toString();
		}

		holder.nameView.setText(groupName);

		long count = groups.get(position).message_count;
		// Counts above 99 are capped: 150 shows "99+", 5 shows "5", and zero or a negative count
		// hides the badge while keeping its space (INVISIBLE).
		if (count > 99) {
            holder.countView.setText("99" + "+");
            holder.countView.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            holder.countView.setText(count + "");
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.INVISIBLE);
        }
		
		String headUrl = groups.get(position).getLogo_url();
		// An empty or null logo URL falls back to the local group drawable instead of loading an
		// image.
		if (!CommonUtils.isEmptyOrNull(headUrl)) {
			ImageLoaderUtils.display(context, headUrl, holder.avatarView, R.drawable.common_img_grouppic_normal);
		} else {
			holder.avatarView.setImageResource(R.drawable.group);
		}

		return convertView;
	}

}
