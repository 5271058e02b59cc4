package com.melvenix.android.ui.view.emotion;

import android.support.v4.view.ViewPager;

/**
 * Each page of the emotion pager is one emotion group: swiping to a page selects that group's tab
 * and scrolls the tab row to it.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final EmotionPackageViewPager packageViewPager;

    PageChangeListener(EmotionPackageViewPager pager) {
        packageViewPager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        packageViewPager.indicatorAdapter.setSelectedIndex(position);
        packageViewPager.indicatorAdapter.notifyDataSetChanged();
        packageViewPager.getmEmotionPackageIndicator().smoothScrollToPosition(position);
    }
}
