/*
 * Pager listener. Only page selection matters here; scroll callbacks do nothing.
 */
package com.melvenix.android.ui.activity;

import android.support.v4.view.ViewPager;

import com.melvenix.android.model.ImageMessage;

/**
 * Turning the page updates the title, the tick of the page's image and the edit button.
 */
class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

	final MultiImageChoosePreviewActivity activity;

	PreviewPageChangeListener(MultiImageChoosePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The activity's position and the adapter's position are kept in step.
		activity.position = position;
		activity.adapter.setPosition(position);
		// The counter is 1-based: page index 2 of 5 shows "(3/5)".
		activity.mTitleBar.setTopTitle("预览(" + (position + 1) + "/" + activity.adapter.getCount() + ")");
		// contains compares with equals, so the box is ticked only if this new instance built from
		// the page's URL equals an image in the selection.
		ImageMessage current = new ImageMessage(activity.adapter.getCurrentImage().mUrl);
		activity.checkBox.setChecked(MultiImageChooseActivity.selectedImages != null
				&& MultiImageChooseActivity.selectedImages.contains(current));
		activity.updateEditButton();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
