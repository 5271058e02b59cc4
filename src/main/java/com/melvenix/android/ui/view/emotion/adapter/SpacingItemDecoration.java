package com.melvenix.android.ui.view.emotion.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvenix.android.util.DisplayUtils;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	final EmotionPagerAdapter adapter;	
	
	SpacingItemDecoration(EmotionPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
			int spanCount = ((GridLayoutManager)layoutManager).getSpanCount(); 
			int position = parent.getChildAdapterPosition(view);
			
			int childCount = state.getItemCount();
			int bottomMargin = DisplayUtils.dip2px(adapter.mContext, 20.0f);
			
			// Rows are judged by position / spanCount. The first row gets 20dp below, the last
			// row gets 14dp and other rows get none. childCount counts adapter items, not
			// attached views.
			if (position / spanCount == 0) {
				outRect.top = 0;
				outRect.bottom = bottomMargin;
			} else if (position / spanCount == ((childCount - 1) / spanCount)) {
				outRect.top = 0;
				outRect.bottom = DisplayUtils.dip2px(adapter.mContext, 14.0f);
			} else {
				outRect.top = 0;
				outRect.bottom = 0;
			}
		}
	}

}
