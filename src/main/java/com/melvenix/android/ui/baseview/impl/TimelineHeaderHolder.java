/*
 * Looks up and keeps the views of the timeline header's three tabs (relay, comment and like) for
 * TimelineHeaderItem. Each tab has a clickable layout, a tips label, a count text and a slip
 * image. TimelineHeaderItem marks the selected tab by showing its slip and colouring its two
 * texts. It also writes the counts into the count texts and attaches click listeners to the
 * layouts.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.SimpleItemView;
import com.melvenix.client.R;

public class TimelineHeaderHolder extends SimpleItemView {
	
	LinearLayout relayLayout;

	LinearLayout commentLayout;

	LinearLayout likeLayout;

	TextView relayTipsText;

	TextView commentTipsText;

	TextView likeTipsText;

	TextView relayText;

	TextView commentText;

	TextView likeText;

	/**
	 * The slip images are the selection markers; after any show*Selected call exactly one of them
	 * is visible.
	 */
	ImageView relaySlip;

	ImageView commentSlip;

	ImageView likeSlip;

	public TimelineHeaderHolder(View view) {
		super(view);
		relayLayout = (LinearLayout) view
				.findViewById(R.id.timeline_body_header_ll_relay);
		commentLayout = (LinearLayout) view
				.findViewById(R.id.timeline_body_header_ll_comment);
		likeLayout = (LinearLayout) view
				.findViewById(R.id.timeline_body_header_ll_like);
		relayTipsText = (TextView) view
				.findViewById(R.id.timeline_body_header_tips_relay);
		commentTipsText = (TextView) view
				.findViewById(R.id.timeline_body_header_tips_comment);
		likeTipsText = (TextView) view
				.findViewById(R.id.timeline_body_header_tips_like);
		relayText = (TextView) view
				.findViewById(R.id.timeline_body_header_tv_relay);
		commentText = (TextView) view
				.findViewById(R.id.timeline_body_header_tv_comment);
		likeText = (TextView) view
				.findViewById(R.id.timeline_body_header_tv_like);
		relaySlip = (ImageView) view
				.findViewById(R.id.timeline_body_header_slip_relay);
		commentSlip = (ImageView) view
				.findViewById(R.id.timeline_body_header_slip_comment);
		likeSlip = (ImageView) view
				.findViewById(R.id.timeline_body_header_slip_like);
	}

}
