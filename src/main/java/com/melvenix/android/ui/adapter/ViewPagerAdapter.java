/*
 * Pager adapter over a fixed list of prebuilt page views. A view is added to the ViewPager when
 * its page is instantiated and removed when the page is destroyed, and the view itself serves as
 * the page key.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	// 界面列表
	public List<View> views;

	public ViewPagerAdapter(Activity activity, List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The page object is the view that was added, so it is removed directly.
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changes to the
	 * views list are picked up.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View val, Object object) {
		return val == (object);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
