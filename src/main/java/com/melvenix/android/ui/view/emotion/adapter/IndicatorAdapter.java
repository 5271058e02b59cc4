/*
 * Shows a row of page dots, with one dot per inner page. The dot at selectedPosition gets the
 * pressed image and all others get the normal one. Neither setter refreshes the view, so the
 * caller must call notifyDataSetChanged afterwards, as IndicatorPageListener does.
 */
package com.melvenix.android.ui.view.emotion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.ui.holder.IndicatorViewHolder;
import com.melvenix.client.R;

public class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	
	/**
	 * Stays 0, and so shows no dots, until setCount is called.
	 */
	private int mCount = 0;
	private int selectedPosition = 0;
	
	public IndicatorAdapter() {
	}
	
	@Override
	public int getItemCount() {
		return mCount;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		IndicatorViewHolder indicatorHolder = (IndicatorViewHolder)holder;
		// Each rebind compares its position to selectedPosition, so a full refresh moves the
		// highlight.
		if (position == selectedPosition) {
			indicatorHolder.getIndicatorImage().setImageResource(R.drawable.message_btn_display_press);
		} else {
			indicatorHolder.getIndicatorImage().setImageResource(R.drawable.message_btn_display_normal);
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = View.inflate(parent.getContext(), R.layout.emotion_indicator_item_layout, null);
		IndicatorViewHolder holder = new IndicatorViewHolder(convertView);
		
		return holder;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

}
