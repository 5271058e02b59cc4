/*
 * Looks up the four rows of a task item: executors, deadline, share and details. Each row has a
 * container, an icon and a text. Views are found once by id in the inflated view and kept in
 * package-private fields for same-package binders.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.SimpleItemView;
import com.melvenix.client.R;

/**
 * Follows the same pattern as the other holders, one field per view, so any row missing from the
 * layout leaves its three fields null and calls on them fail.
 */
public class TaskViewHolder extends SimpleItemView {
	LinearLayout executorsLayout;
	ImageView executorsIcon;
	TextView executorsText;
	LinearLayout deadlineLayout;
	ImageView deadlineIcon;
	TextView deadlineText;
	LinearLayout shareLayout;
	ImageView shareIcon;
	TextView shareText;
	LinearLayout detailsLayout;
	ImageView detailsIcon;
	TextView detailsText;
	
	/**
	 * All twelve lookups run against the single view passed in, so the task rows must be inside
	 * it.
	 */
	public TaskViewHolder(View view) {
		super(view);
		executorsLayout = (LinearLayout) view
				.findViewById(R.id.timeline_item_task_ll_executors);
		executorsIcon = (ImageView) view
				.findViewById(R.id.timeline_item_task_iv_executors);
		executorsText = (TextView) view
				.findViewById(R.id.timeline_item_task_tv_executors);

		deadlineLayout = (LinearLayout) view
				.findViewById(R.id.timeline_item_task_ll_deadline);
		deadlineIcon = (ImageView) view
				.findViewById(R.id.timeline_item_task_iv_deadline);
		deadlineText = (TextView) view
				.findViewById(R.id.timeline_item_task_tv_deadline);

		shareLayout = (LinearLayout) view
				.findViewById(R.id.timeline_item_task_ll_share);
		shareIcon = (ImageView) view
				.findViewById(R.id.timeline_item_task_iv_share);
		shareText = (TextView) view
				.findViewById(R.id.timeline_item_task_tv_share);

		detailsLayout = (LinearLayout) view
				.findViewById(R.id.timeline_item_task_ll_details);
		detailsIcon = (ImageView) view
				.findViewById(R.id.timeline_item_task_iv_details);
		detailsText = (TextView) view
				.findViewById(R.id.timeline_item_task_tv_details);
	}

}
