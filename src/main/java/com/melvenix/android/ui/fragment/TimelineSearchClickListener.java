/*
 * Opens the search screen from the timeline. It sets an analytics identifier before the start
 * request and logs a "menu_search" event after it.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class TimelineSearchClickListener implements View.OnClickListener {

    final TimeLineFragment fragment;

    TimelineSearchClickListener(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.setUserIdentifier("tendency_search");
        ActivityNavigator.startActivitySimple(fragment.mActivity, SearchFragment.class);
        AnalyticsHelper.logEvent(fragment.mActivity, "menu_search");
    }
}
