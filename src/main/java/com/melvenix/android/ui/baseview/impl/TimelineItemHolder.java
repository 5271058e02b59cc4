/*
 * Looks up and keeps the views of one timeline entry, from its group and content text through
 * images, attachments, location and footer areas, so that an item binder can fill them without
 * repeated lookups. It also carries row state for folding long content: an expanded flag, a fixed
 * default limit of 6 lines and a current limit that starts at that default. This class sets these
 * fields only at creation; the code that binds the row changes them.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.SimpleItemView;
import com.melvenix.android.ui.view.HighLightTextView;
import com.melvenix.android.ui.view.MultiImageView;
import com.melvenix.client.R;

public class TimelineItemHolder extends SimpleItemView {

	TextView groupText;

	HighLightTextView contentText;

	int maxLines;

	/**
	 * Lines the content shows right now: currentMaxLines once the limit is applied.
	 */
	int visibleLines;

	TextView expandText;

	LinearLayout childLayout;

	RelativeLayout taskLayout;

	MultiImageView multiImages;

	RelativeLayout attachLayout;
	
	/**
	 * 关于布局
	 */
	RelativeLayout aboutLayout;
	
	ImageView aboutIcon;
	
	TextView aboutText;

	ImageView mapIcon;

	LinearLayout locationLayout;

	TextView addressText;
	
	LinearLayout footerLayout;

	LinearLayout extraLayout;

	/**
	 * Starts false, which matches the collapsed starting limit of 6 lines in currentMaxLines.
	 */
	boolean expanded = false;

	final int defaultMaxLines = 6;

	/**
	 * Set from defaultMaxLines when the holder is created, so every new holder starts with a limit
	 * of 6 lines.
	 */
	int currentMaxLines = defaultMaxLines;

	public TimelineItemHolder(View view) {
		super(view);
		groupText = (TextView) view
				.findViewById(R.id.timeline_item_tv_group);
		contentText = (HighLightTextView) view
				.findViewById(R.id.timeline_item_tv_content);

		expandText = (TextView) view.findViewById(R.id.timeline_item_tv_expand);

		childLayout = (LinearLayout) view.findViewById(R.id.timeline_item_ll_child);

		taskLayout = (RelativeLayout) view.findViewById(R.id.timeline_item_task);

		multiImages = (MultiImageView) view
				.findViewById(R.id.timeline_item_multi_images);
		
		attachLayout = (RelativeLayout) view.findViewById(R.id.attach_layout);
		
		/**
		 * 关于的控件
		 */
		aboutLayout = (RelativeLayout)view.findViewById(R.id.timeline_item_about);
		aboutIcon = (ImageView)view.findViewById(R.id.timeline_item_about_icon);
		aboutText = (TextView)view.findViewById(R.id.timeline_item_about_text);

		mapIcon = (ImageView) view
				.findViewById(R.id.timeline_item_iv_map);
		locationLayout = (LinearLayout) view
				.findViewById(R.id.layout_lo);
		addressText = (TextView) view.findViewById(R.id.tv_address);
		
		footerLayout = (LinearLayout) view
				.findViewById(R.id.timeline_item_footer);
		
		extraLayout = (LinearLayout) view
				.findViewById(R.id.timeline_item_extra_ll);

	}

}
