package com.melvenix.android.ui.view;

import android.support.v4.view.ViewPager;

import com.melvenix.client.R;

/**
 * Keeps the function panel's page dots on the page shown. The page is remembered so that
 * showFunctions marks the same page again after the emotions were shown.
 */
class DelayedPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SessionFunctionPanel panel;

    DelayedPageChangeListener(SessionFunctionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageSelected(int position) {
        panel.selectedPage = position;
        panel.setDotSelected(position, R.id.session_function_item_imageDot);
    }
}
