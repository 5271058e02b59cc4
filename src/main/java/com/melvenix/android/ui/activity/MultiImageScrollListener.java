package com.melvenix.android.ui.activity;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AbsListView;

import ru.truba.touchgallery.model.GalleryImage;

/**
 * While the grid scrolls, the tip shows the month of the first visible image; it hides again once
 * the grid is idle.
 */
class MultiImageScrollListener implements AbsListView.OnScrollListener {

	final MultiImageChooseActivity activity;

	MultiImageScrollListener(MultiImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.scrollTipView.setVisibility(View.GONE);
		} else {
			activity.scrollTipView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.imageAdapter == null || activity.scrollTipView.getVisibility() != View.VISIBLE) {
			return;
		}
		// Cell 0 is the camera tile, which has no date; the next cell is used instead.
		int position = firstVisibleItem == 0 ? 1 : firstVisibleItem;
		if (position >= activity.imageAdapter.getCount()) {
			return;
		}
		GalleryImage image = activity.imageAdapter.getImage(position);
		if (image == null || TextUtils.isEmpty(image.getDateModify())) {
			return;
		}
		try {
			// MediaStore keeps DATE_MODIFIED in seconds.
			long millis = Long.parseLong(image.getDateModify()) * 1000L;
			activity.scrollTipView.setText(DateFormat.format("yyyy-MM", millis));
		} catch (NumberFormatException e) {
			activity.scrollTipView.setText(image.getDateModify());
		}
	}
}
