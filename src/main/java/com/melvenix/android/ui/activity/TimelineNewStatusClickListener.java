/*
 * Opens the new-status screen from the timeline through ActivityNavigator, passing the value 511
 * for its result. It then logs a new_status analytics event labelled inner.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class TimelineNewStatusClickListener implements View.OnClickListener {
    final TimelineActivity activity;

    TimelineNewStatusClickListener(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivityForResultSimple(this.activity, StatusNewActivity.class, 511);
        AnalyticsHelper.logEventWithLabel(this.activity, "new_status", "inner");
    }
}
