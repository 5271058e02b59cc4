/*
 * Looks up the three footer action buttons of a timeline item (relay, comment, like) once per
 * inflated view. Each button has a container, a label and an icon. TimelineStatusItemView and its
 * click listeners read these package-private fields directly to set text, icons, enabled state and
 * click handlers, so each id must exist in the layout for those calls to work.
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
 * Timeline项底部的ViewHolder
 */
public class FooterViewHolder extends SimpleItemView {
	/**
	 * Whole footer bar; bindView changes its background only in editable mode with counts hidden.
	 */
	LinearLayout footerLayout;
	/* 显示底部布局 */
	RelativeLayout relayLayout;
	/**
	 * The comment and like containers get click listeners; the like one is also disabled while a
	 * like request is pending.
	 */
	RelativeLayout commentLayout;
	RelativeLayout likeLayout;

	TextView relayText;
	TextView commentText;
	TextView likeText;

	ImageView relayIcon;
	ImageView commentIcon;
	ImageView likeIcon;
	
	public FooterViewHolder(View convertView) {
		super(convertView);
		footerLayout = (LinearLayout) convertView.findViewById(R.id.timeline_item_footer);
		// 显示底部布局
		relayLayout = (RelativeLayout) convertView.findViewById(R.id.timeline_item_footer_rl_relay);
		commentLayout = (RelativeLayout) convertView.findViewById(R.id.timeline_item_footer_rl_comment);
		likeLayout = (RelativeLayout) convertView.findViewById(R.id.timeline_item_footer_rl_like);
		relayText = (TextView) convertView.findViewById(R.id.timeline_item_footer_tv_relay);
		commentText = (TextView) convertView.findViewById(R.id.timeline_item_footer_tv_comment);
		likeText = (TextView) convertView.findViewById(R.id.timeline_item_footer_tv_like);
		relayIcon = (ImageView) convertView.findViewById(R.id.timeline_item_footer_iv_relay);
		commentIcon = (ImageView) convertView.findViewById(R.id.timeline_item_footer_iv_comment);
		likeIcon = (ImageView) convertView.findViewById(R.id.timeline_item_footer_iv_like);
	}

}
