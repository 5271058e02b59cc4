/*
 * Tab click handler that keeps the tab strip and the pager on the same position.
 */
package com.melvenix.android.ui.view.emotion;

import com.melvenix.android.ui.adapter.EmotionTabAdapter;

class PagerSyncListener implements EmotionTabAdapter.OnTabClickListener {

    final EmotionPackageViewPager packageViewPager;

    PagerSyncListener(EmotionPackageViewPager pager) {
        packageViewPager = pager;
    }

    @Override
    public void onTabClick(int position) {
        // The tab is selected and the strip redrawn, then the pager animates to the matching page.
        packageViewPager.indicatorAdapter.setSelectedIndex(position);
        packageViewPager.indicatorAdapter.notifyDataSetChanged();
        packageViewPager.emojiPager.setCurrentItem(position, true);
    }
}
