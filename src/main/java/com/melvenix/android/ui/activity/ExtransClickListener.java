/*
 * Click handler in MyFileActivity that calls reportPageView on the activity and then logs the
 * analytics event "myfile_extrans"; the clicked view is not used.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class ExtransClickListener implements View.OnClickListener {
    final MyFileActivity activity;

    ExtransClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportPageView();
        AnalyticsHelper.logEvent(activity, "myfile_extrans");
    }
}
