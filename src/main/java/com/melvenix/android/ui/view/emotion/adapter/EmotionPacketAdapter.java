/*
 * Drives the outer pager, with one page per EmotionGroup packet. When a page is instantiated,
 * bindPacket cuts the packet's items into fixed-size chunks, hands them to a new inner
 * EmotionPagerAdapter, and sets up a horizontal dot indicator whose selection
 * IndicatorPageListener moves as the inner pager turns. Scroll-lock requests from inner grids
 * reach PacketScrollListener, which freezes the inner pager and passes the request on to this
 * adapter's scrollListener. setPackets and the listener setters should be called before pages are
 * created, because bindPacket reads them only at that moment.
 */
package com.melvenix.android.ui.view.emotion.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.emotion.group.EmotionGroup;
import com.melvenix.android.ui.holder.EmotionPagerHolder;
import com.melvenix.android.ui.view.emotion.EmojiChosenListener;
import com.melvenix.android.ui.view.emotion.ScrollLockCallback;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionPacketAdapter extends PagerAdapter {
	
	/**
	 * Items per inner page. There are 8 for types 1 to 3, which fills 2 rows of the 4-column grid,
	 * and 21 for type 0, which fills 3 rows of the 7-column grid that EmotionPagerAdapter sets up.
	 */
	private final int smallGridSize = 8;
	private final int largeGridSize = 21;
	private List<EmotionGroup> packets = new ArrayList<EmotionGroup>();
	/**
	 * Package-private so that PacketScrollListener can read it when a lock happens.
	 */
	ScrollLockCallback scrollListener;
	private EmojiChosenListener itemClickListener;
	
	private Context mContext;
	
	public EmotionPacketAdapter(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Builds new inner, indicator and listener objects on every call, so nothing is shared between
	 * packet pages.
	 */
	private void bindPacket(int position, EmotionPagerHolder packetHolder) {
		int groupSize;
		EmotionPagerAdapter adapter = new EmotionPagerAdapter(mContext);
		EmotionGroup packet = packets.get(position);
		List<com.melvenix.android.ui.view.emotion.EmotionGroup> groups = new ArrayList<com.melvenix.android.ui.view.emotion.EmotionGroup>();
		switch (packet.getType()) {
		case 0:	//字符
			// The page count is the ceiling of items over chunk size. For example, 45 character
			// items give ceil(45/21) = 3 pages.
			groupSize = (int)Math.ceil(packet.getItems().size() * 1.0f / largeGridSize);
			for (int i = 0; i < groupSize; i++) {
				com.melvenix.android.ui.view.emotion.EmotionGroup group = new com.melvenix.android.ui.view.emotion.EmotionGroup();
				// Only a final partial chunk takes this branch. Its end is start plus the
				// remainder, so for 45 items the third page is subList(42, 45).
				if ((i + 1) * largeGridSize > packet.getItems().size()) {
					group.setEmojis(packet.getItems().subList(i * largeGridSize, i * largeGridSize + packet.getItems().size() % largeGridSize));
				} else {
					group.setEmojis(packet.getItems().subList(i * largeGridSize, (i + 1) * largeGridSize));
				}
				group.setCategory(packet);
				groups.add(group);
			}
			break;
		case 1: //自定义
		case 2:	//GIF
		case 3:
			// For example, 10 items give ceil(10/8) = 2 pages, subList(0, 8) and then subList(8,
			// 10).
			groupSize = (int)Math.ceil(packet.getItems().size() * 1.0f / smallGridSize);
			for (int i = 0; i < groupSize; i++) {
				com.melvenix.android.ui.view.emotion.EmotionGroup group = new com.melvenix.android.ui.view.emotion.EmotionGroup();
				if ((i + 1) * smallGridSize > packet.getItems().size()) {
					group.setEmojis(packet.getItems().subList(i * smallGridSize, i * smallGridSize + packet.getItems().size() % smallGridSize));
				} else {
					group.setEmojis(packet.getItems().subList(i * smallGridSize, (i + 1) * smallGridSize));
				}
				group.setCategory(packet);
				groups.add(group);
			}
			break;
		default:
			// For an unknown type, no inner pages are built and the indicator shows no dots.
			groupSize = 0;
			break;
		}
		
		adapter.setGroups(groups);
		packetHolder.getEmotionPager().setAdapter(adapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		packetHolder.getPageIndicator().setLayoutManager(layoutManager);
		IndicatorAdapter indicatorAdapter = new IndicatorAdapter();
		// The number of dots equals the number of chunks, so each inner page has one dot.
		indicatorAdapter.setCount(groupSize);
		packetHolder.getPageIndicator().setAdapter(indicatorAdapter);
		packetHolder.getEmotionPager().addOnPageChangeListener(new IndicatorPageListener(this, indicatorAdapter));
		adapter.setScrollListener(new PacketScrollListener(this, packetHolder));
		adapter.setItemClickListener(itemClickListener);
	}
	
	public void setScrollListener(ScrollLockCallback scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setPackets(List<EmotionGroup> groups) {
		this.packets = groups;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return packets.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop and re-instantiate every page on
		// notifyDataSetChanged, so a new packet list is rebuilt from scratch.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = View.inflate(mContext, R.layout.emotion_packet_item_layout, null);
		EmotionPagerHolder holder = new EmotionPagerHolder(convertView);
		bindPacket(position, holder);
		container.addView(convertView);
		return convertView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public void setItemClickListener(EmojiChosenListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
