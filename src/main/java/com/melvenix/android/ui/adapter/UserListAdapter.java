/*
 * Lists UserInfo entries. Each row is filled through MemberViewHolder, and the whole row opens
 * that user's profile on click. bindUser sets the name, avatar, department and a partner mark, and
 * chooses the badge by the debug flag. With the flag on, team users get a blue badge; with it off,
 * any user who is not public gets a yellow one. The users and mContext fields are package-visible
 * so that UserClickListener can read them when a row is clicked.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;

import java.util.List;

/**
 * 人员列表的适配器类
 */
public class UserListAdapter extends BaseAdapter {

	Context mContext;
	List<UserInfo> users;
	private LayoutInflater mInflater;

	public UserListAdapter(Context context, List<UserInfo> items) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.users = items;
	}

	private void bindUser(MemberViewHolder viewHolder, UserInfo user) {
		viewHolder.nameView.setText(user.getScreenName());
		// The badge is hidden first so that a recycled row never keeps the previous user's badge.
		// At most one of the two checks below can then show it, since they test opposite values of
		// the same flag.
		viewHolder.vipView.setVisibility(View.GONE);
		if (EContactApplication.debugEnabled) {
			if (user.getTeamUser()) {
				viewHolder.vipView.setVisibility(View.VISIBLE);
				viewHolder.vipView.setImageResource(R.drawable.icon_v_blue);
			}
		}

		if (!EContactApplication.debugEnabled) {
			if (!user.getPublicUser()) {
				viewHolder.vipView.setVisibility(View.VISIBLE);
				viewHolder.vipView.setImageResource(R.drawable.icon_v_yellow);
			}
		}

		// The profile URL is tagged with 180 before loading, and the avatar is drawn rounded with
		// 90.
		String appendImageUri = ImageLoaderUtils.appendSpecParam(
				user.profileImageUrl, 180);
		ImageLoaderUtils.displayRounded(mContext, appendImageUri,
				viewHolder.avatarView,
				R.drawable.common_img_userpic_normal,false, 90);
		
		// 部门为空时隐藏
		if (StringUtils3.isEmpty(user.department)) {
			viewHolder.departmentView.setVisibility(View.GONE);
		} else {
			viewHolder.departmentView.setVisibility(View.VISIBLE);
			viewHolder.departmentView.setText(user.department);
		}
		
		// partnerType 为 1 时显示合作伙伴标记
		if (user.partnerType == 1) {
			viewHolder.partnerView.setVisibility(View.VISIBLE);
		} else{
			viewHolder.partnerView.setVisibility(View.GONE);
		}
	}

	public void setUsers(List<UserInfo> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list reads as empty here, and getItem returns null for it.
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return users != null ? users.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = MemberViewHolder.inflateIfNeeded(mContext, convertView);
		MemberViewHolder holder = MemberViewHolder.getHolder(convertView);
		UserInfo user = users.get(position);
		bindUser(holder, user);
		// A new listener is made on each bind and captures this position, so a recycled view opens
		// the profile of the user it now shows.
		convertView.setOnClickListener(new UserClickListener(this, position));

		return convertView;
	}
}
