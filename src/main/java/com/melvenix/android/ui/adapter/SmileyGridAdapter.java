/*
 * Fills a grid with smiley images from an array of drawable resource ids, one ImageView cell per
 * id. Each cell gets the size held in itemWidth and itemHeight.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvenix.client.R;

public class SmileyGridAdapter extends BaseAdapter {
	private Context mContext;
	
	/**
	 * The default cell is 44 by 44, passed unchanged to LayoutParams. setItemSize replaces these
	 * values.
	 */
	private int itemWidth = 44;
	private int itemHeight = 44;
	
	private int[] smileyResIds;
	
	public SmileyGridAdapter(Context context,int[] smiley) {
		mContext = context;
		smileyResIds = smiley;
	}
	
	/**
	 * Only cells inflated after this call get the new size, because getView sets layout params
	 * only on newly inflated views.
	 */
	public void setItemSize(int width,int height){
		itemWidth = width;
		itemHeight = height;
	}
	
	@Override
	public int getCount() {
		return smileyResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the resource id at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
		
		ImageView view = null;
		if (convertView == null){
			view = (ImageView)LayoutInflater.from(mContext).inflate(R.layout.fag_smile_image_grid_item, null);
			view.setLayoutParams(params);
		} else {
			// A recycled cell keeps the size it was given when it was first inflated.
			view = (ImageView)convertView;
		}
		view.setImageResource(smileyResIds[position]);
		return view;
	}
}
