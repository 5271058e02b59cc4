/*
 * Row holder for an app entry: it looks up the icon, name and two local action buttons once in the
 * constructor, so binding code reaches them without searching the view again.
 */
package com.melvenix.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.client.R;

public  class WorkAppViewHolder extends RecyclerView.ViewHolder {
	public ImageView appIcon;
	public TextView appName;
	public ImageView localDeleteButton;
	public ImageView localNewButton;
	
	public WorkAppViewHolder(View itemView) {
		super(itemView);
		appIcon = (ImageView) itemView.findViewById(R.id.ic_app_ico);
		appName = (TextView) itemView.findViewById(R.id.ic_app_name);
		localDeleteButton = (ImageView) itemView.findViewById(R.id.local_del_btn);
		localNewButton = (ImageView) itemView.findViewById(R.id.local_new_btn);
	}
}
