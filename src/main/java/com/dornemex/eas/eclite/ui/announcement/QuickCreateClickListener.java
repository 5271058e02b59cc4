/*
 * Handles taps on the list screen's quick-create control by passing a fixed tag to
 * AnalyticsHelper.setUserIdentifier, then calling the activity's openEditor.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class QuickCreateClickListener implements View.OnClickListener {
    final AnnouncementListActivity activity;

    QuickCreateClickListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.setUserIdentifier("grp_notice_create_QUICK");
        activity.openEditor();
    }
}
