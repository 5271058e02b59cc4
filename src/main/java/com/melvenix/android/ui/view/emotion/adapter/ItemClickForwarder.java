/*
 * Turns a grid click at a position into an onEmojiChosen call on the pager adapter's current item
 * listener, passing the clicked item's view type and data. Long presses do nothing here.
 */
package com.melvenix.android.ui.view.emotion.adapter;

import android.view.View;

import com.melvenix.android.ui.model2.TypedItem;
import com.melvenix.android.ui.view.emotion.EmotionRecyclerView;

import java.util.List;

class ItemClickForwarder implements EmotionRecyclerView.OnItemClickListener {
	final EmotionPagerAdapter adapter;
	final List items;
	
	ItemClickForwarder(EmotionPagerAdapter adapter, List items) {
		this.adapter = adapter;
		this.items = items;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		// The listener is read from the adapter at click time, so a listener set after this
		// forwarder was created is still used.
		adapter.itemClickListener.onEmojiChosen(view, ((TypedItem)items.get(position)).getViewType(), position, ((TypedItem)items.get(position)).getData());
	}

	@Override
	public void onItemLongPress(View view, int position) {
	}
	
}
