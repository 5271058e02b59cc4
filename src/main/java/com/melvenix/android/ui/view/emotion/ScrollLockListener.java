/*
 * Passes the preview scroll lock on to the package pager's setNoScroll.
 */
package com.melvenix.android.ui.view.emotion;

class ScrollLockListener implements ScrollLockCallback {

    final EmotionPackageViewPager packageViewPager;

    ScrollLockListener(EmotionPackageViewPager pager) {
        packageViewPager = pager;
    }

    @Override
    public void setScrollLocked(boolean locked) {
        packageViewPager.emojiPager.setNoScroll(locked);
    }
}
