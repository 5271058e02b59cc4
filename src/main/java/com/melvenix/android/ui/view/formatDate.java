package com.melvenix.android.ui.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the expression panel's page dot to the page shown.
 */
class formatDate extends ViewPager.SimpleOnPageChangeListener {
    final ExpressionPanel panel;

    formatDate(ExpressionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageSelected(int position) {
        panel.selectDot(position);
    }
}
