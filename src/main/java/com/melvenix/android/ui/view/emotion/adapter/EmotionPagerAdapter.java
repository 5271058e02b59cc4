/*
 * Drives the inner pager of one packet, with one page per EmotionGroup chunk. bindPage picks the
 * column count and the preview mode from the packet type. setupGrid then wraps each item in a
 * TypedItem for EmotionGridAdapter, gives the grid a parallel list of full-size URLs for preview,
 * and installs forwarders. The two listener fields are package-private because ScrollForwarder and
 * ItemClickForwarder read them when an event fires, not when the forwarder is built.
 */
package com.melvenix.android.ui.view.emotion.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.emotion.item.EmotionItem;
import com.melvenix.android.ui.holder.EmotionGridHolder;
import com.melvenix.android.ui.model2.TypedItem;
import com.melvenix.android.ui.view.emotion.EmojiChosenListener;
import com.melvenix.android.ui.view.emotion.EmotionGroup;
import com.melvenix.android.ui.view.emotion.EmotionRecyclerView;
import com.melvenix.android.ui.view.emotion.ScrollLockCallback;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionPagerAdapter extends PagerAdapter {
	/**
	 * This is set by EmotionPacketAdapter to a PacketScrollListener, and ScrollForwarder calls it
	 * when a preview locks scrolling.
	 */
	ScrollLockCallback 				scrollListener;
	EmojiChosenListener 			itemClickListener;
	private List<EmotionGroup> 		groups;
	
	Context mContext;
	
	public EmotionPagerAdapter(Context context) {
		this.mContext = context;
	}

	
	public void setScrollListener(ScrollLockCallback scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setGroups(List<EmotionGroup> groups) {
		this.groups = groups;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = View.inflate(mContext, R.layout.emotion_item_layout, null);
		EmotionGridHolder holder = new EmotionGridHolder(convertView);
		bindPage(position, holder);
		container.addView(convertView);
		return convertView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
	
	private void bindPage(int position, EmotionGridHolder holder) {
		int spanCount = 0;
		EmotionGroup group = groups.get(position);
		// Type 0 gets 7 columns and no preview. Types 1 and 2 get 4 columns with preview. Only
		// type 1 adds the spacing decoration.
		switch (group.getCategory().getType()) {
		case 0:	//字符
			spanCount = 7;
			holder.getEmotionGrid().setShowPreView(false);
			break;
		case 1:	//自定义
			spanCount = 4;
			holder.getEmotionGrid().setShowPreView(true);
			// A fresh grid view is inflated for each page, so this adds a single decoration to
			// each grid.
			holder.getEmotionGrid().addItemDecoration(createItemDecoration());
			break;
		case 2: //GIF
			spanCount = 4;
			holder.getEmotionGrid().setShowPreView(true);
			break;
		case 3:
			break;
		default:
			break;
		}
		
		setupGrid(spanCount, holder.getEmotionGrid(), group);
	}
	
	private RecyclerView.ItemDecoration createItemDecoration() {
		return new SpacingItemDecoration(this);
	}
	
	private void setupGrid(int spanCount, EmotionRecyclerView emotionGrid, EmotionGroup group) {
		emotionGrid.setLayoutManager(new GridLayoutManager(mContext, spanCount));
		emotionGrid.setHasFixedSize(true);
		// Each TypedItem carries the packet's base URL and type, which EmotionGridAdapter needs to
		// choose a layout and build a thumbnail URL.
		List<TypedItem> items = new ArrayList<>();
		for (int i = 0; i < group.getEmojis().size(); i++) {
			TypedItem item = new TypedItem();
			item.setData((EmotionItem)group.getEmojis().get(i));
			item.setBaseUrl(group.getCategory().getBaseUri());
			item.setViewType(group.getCategory().getType());
			items.add(item);
		}
		EmotionGridAdapter adapter = new EmotionGridAdapter(mContext);
		adapter.setItems(items);
		emotionGrid.setAdapter(adapter);
		adapter.setItemClickListener(itemClickListener);
		
		
		// This list is index-aligned with items. A null stands in the list wherever an item has no
		// original URL, so position n in the grid still maps to entry n here.
		List<String> gifs = new ArrayList<>();
		for (int i = 0; i < group.getEmojis().size(); i++) {
			if (TextUtils.isEmpty(((EmotionItem)group.getEmojis().get(i)).getOriginalUrl())) {
				gifs.add(null);
			} else {
				gifs.add(group.getCategory().getBaseUri() + ((EmotionItem)group.getEmojis().get(i)).getOriginalUrl());
			}
		}
		
		emotionGrid.setGifUrls(gifs);
		emotionGrid.setPreViewListener(new ScrollForwarder(this));
		// The forwarder gets the same items list the grid adapter shows, so click positions
		// resolve to the right TypedItem.
		emotionGrid.setOnItemClickListener(new ItemClickForwarder(this, items));
	}
	
	public void setItemClickListener(EmojiChosenListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
