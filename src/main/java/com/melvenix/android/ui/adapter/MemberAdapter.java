/*
 * Lists UserInfo members in common_member_item rows with a name, department, rounded avatar and
 * partner badge. A tick icon shows whether the member is in selectedMembers. Each bind attaches a
 * MemberAvatarClickListener, which opens the member's profile while clickEnabled is true. The
 * constructor replaces the default selectedMembers list with the one passed in.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.model.UserInfo;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {
	/**
	 * Membership is tested with contains, so it depends on UserInfo's equals. The list passed to
	 * the constructor must be non-null.
	 */
	public List<UserInfo> selectedMembers = new ArrayList<UserInfo>();
	private List<UserInfo> members;
	Context context;
	LayoutInflater mInflater;
	/**
	 * Read by MemberAvatarClickListener each time an avatar is clicked, so changing it takes
	 * effect without rebinding.
	 */
	boolean clickEnabled = true;

	public MemberAdapter(Context context, List<UserInfo> members,
			List<UserInfo> selected) {
		this.context = context;
		this.members = members;
		this.selectedMembers = selected;
		this.mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		UserInfo info = members.get(position);
		MemberViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.common_member_item, null);
			holder = new MemberViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (MemberViewHolder) view.getTag();
		}

		holder.avatarView.setOnClickListener(new MemberAvatarClickListener(
				this, info));

		holder.nameView.setText(info.getScreenName());
		if (StringUtils2.isNotEmpty(info.getDepartment())
				&& !"null".equals(info.getDepartment())) {
			holder.departmentView.setText(info.getDepartment());
		} else {
			holder.departmentView.setText("");
		}

		String imgUrl = ImageLoaderUtils.appendSpecParam(
				info.profileImageUrl, 180);
		ImageLoaderUtils.displayRounded(this.context, imgUrl,
				holder.avatarView, R.drawable.common_img_userpic_normal,
				false, 90);
		// These three are set on every bind, so a recycled row never keeps another row's icon
		// state.
		holder.leftIconView.setVisibility(View.VISIBLE);
		holder.rightIconView.setVisibility(View.INVISIBLE);
		holder.dividerView.setVisibility(View.VISIBLE);

		if (this.selectedMembers.contains(info)) {
			holder.leftIconView.setBackgroundResource(R.drawable.file_img_tick_down);
		} else {
			holder.leftIconView.setBackgroundResource(R.drawable.file_img_tick_normal);
		}
		
		// Only partnerType 1 shows the partner badge; every other value hides it.
		if (info.partnerType == 1) {
			holder.partnerView.setVisibility(View.VISIBLE);
		} else {
			holder.partnerView.setVisibility(View.GONE);
		}

		return view;
	}
}
