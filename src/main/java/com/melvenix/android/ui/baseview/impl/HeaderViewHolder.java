/*
 * Looks up the header views of a timeline item: avatar, drop-down arrow, VIP badge, and the
 * author, source and time texts. It also finds the details area, the footer divider and the footer
 * bar. Each is found once by id in the inflated view and kept in package-private fields for
 * binders in the same package.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.SimpleItemView;
import com.melvenix.client.R;

/**
 * Timeline项顶部的ViewHolder
 */
public class HeaderViewHolder extends SimpleItemView {
	RelativeLayout headerLayout;
	ImageView avatarView;
	ImageView downArrow;
	ImageView vipIcon;
	TextView authorText;
	TextView fromText;
	TextView timeText;
	LinearLayout detailsLayout;

	ImageView footerDivider;
	LinearLayout footerLayout;
	
	public HeaderViewHolder(View view) {
		super(view);

		headerLayout = (RelativeLayout) view.findViewById(R.id.timeline_item_header);
		avatarView = (ImageView) view.findViewById(R.id.timeline_item_iv_avatar);
		downArrow = (ImageView) view.findViewById(R.id.timeline_item_iv_down);
		vipIcon = (ImageView) view.findViewById(R.id.timeline_item_iv_vip);
		authorText = (TextView) view.findViewById(R.id.timeline_item_tv_author);
		fromText = (TextView) view.findViewById(R.id.timeline_item_tv_from);
		timeText = (TextView) view.findViewById(R.id.timeline_item_tv_time);

		detailsLayout = (LinearLayout) view.findViewById(R.id.timeline_item_details);

		footerDivider = (ImageView) view.findViewById(R.id.timeline_item_footer_diver);

		// Uses the same footer id as FooterViewHolder, so both holders point at the same bar when
		// built on one view.
		footerLayout = (LinearLayout) view.findViewById(R.id.timeline_item_footer);
	}
}
