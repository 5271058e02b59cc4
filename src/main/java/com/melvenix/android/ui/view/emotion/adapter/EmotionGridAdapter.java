/*
 * Fills one grid page of emotion cells from a list of TypedItem, where each item's view type (0, 1
 * or 2) picks both the layout built in onCreateViewHolder and the branch that binds it in
 * onBindViewHolder. Type 0 shows a bundled drawable. Types 1 and 2 load a thumbnail from the
 * item's base URL joined to its thumbnail path, or fall back to the drawable when that path is
 * empty. setItems must be called before the grid asks for a count, because the list is read
 * directly with no null check.
 */
package com.melvenix.android.ui.view.emotion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.image.CacheStrategy;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.holder.EmotionViewHolder;
import com.melvenix.android.ui.holder.ExpressionGridViewHolder;
import com.melvenix.android.ui.holder.GifExpressionViewHolder;
import com.melvenix.android.ui.model2.TypedItem;
import com.melvenix.android.ui.view.emotion.EmojiChosenListener;
import com.melvenix.client.R;

import java.util.List;

public class EmotionGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private EmojiChosenListener itemClickListener;
	/**
	 * Held by reference from setItems; getItemCount, getItemViewType and onBindViewHolder all
	 * index this same list.
	 */
	private List<TypedItem> items;
	
	public EmotionGridAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setItems(List<TypedItem> items) {
		this.items = items;
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// EmotionPagerAdapter copies the packet type onto every item, so all cells on one page
		// normally share a single type.
		return items.get(position).getViewType();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TypedItem item = items.get(position);
		// The switch uses the holder's type rather than the item's, so each cast matches the
		// layout that onCreateViewHolder inflated for that type.
		switch (holder.getItemViewType()) {
		case 0: //字符
			EmotionViewHolder emojitypeHolder = (EmotionViewHolder) holder;
			emojitypeHolder.getImageView().setImageResource(item.getData().getResId());
			break;
		case 1: //自定义
			ExpressionGridViewHolder customHolder = (ExpressionGridViewHolder) holder;
			customHolder.getImageView().setBackgroundResource(R.drawable.bg_custom_emotion_item_image);
			// An empty thumbnail path means the image ships as a resource. Otherwise the URL is a
			// plain concatenation of the base URL and the path, with no separator added.
			if (TextUtils.isEmpty(item.getData().getThumbnailUrl())) {
				customHolder.getImageView().setImageResource(item.getData().getResId());
			} else {
				// Custom thumbnails keep the downloaded source on disk (SOURCE), and the
				// placeholder shows until the load finishes.
				ImageLoaderUtils.newImageLoader(mContext).load(item.getBaseUrl() + item.getData().getThumbnailUrl()).diskCacheStrategy(CacheStrategy.SOURCE).placeholder(R.drawable.common_img_place_pic).into(customHolder.getImageView());
			}
			break;
		case 2: //GIF
			GifExpressionViewHolder gifemotionHolder = (GifExpressionViewHolder) holder;
			gifemotionHolder.getImageView().setBackgroundResource(R.drawable.bg_gifexpression_item_image);
			// GIF cells also show the item's info text under the image.
			gifemotionHolder.getTextView().setText(item.getData().getInfo());
			if (TextUtils.isEmpty(item.getData().getThumbnailUrl())) {
				gifemotionHolder.getImageView().setImageResource(item.getData().getResId());
			} else {
				// GIF thumbnails use CacheStrategy.NONE, unlike custom ones, so they are not kept
				// in the disk cache.
				ImageLoaderUtils.newImageLoader(mContext).load(item.getBaseUrl() + item.getData().getThumbnailUrl()).diskCacheStrategy(CacheStrategy.NONE).placeholder(R.drawable.common_img_place_pic).into(gifemotionHolder.getImageView());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Only types 0, 1 and 2 produce a holder; any other type returns null.
		switch (viewType) {
		case 0:
			View textConvertView = View.inflate(parent.getContext(), R.layout.emotion_char_grid_item_layout, null);
			EmotionViewHolder textHolder = new EmotionViewHolder(textConvertView);
			holder = textHolder;
			break;
		case 1:
			View customConvertView = View.inflate(parent.getContext(), R.layout.gridview_custom_emotion, null);
			ExpressionGridViewHolder emojiHolder = new ExpressionGridViewHolder(customConvertView);
			holder = emojiHolder;
			break;
		case 2:
			View gifConvertView = View.inflate(parent.getContext(), R.layout.gridview_gif_expression, null);
			GifExpressionViewHolder gifHolder = new GifExpressionViewHolder(gifConvertView);
			holder = gifHolder;
			break;
		default:
			holder = null;
			break;
		}
		
		return holder;
	}

	
	public void setItemClickListener(EmojiChosenListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
