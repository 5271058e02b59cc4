/*
 * Handles the "yes" button of the calendar-alert dialog: it logs the choice, then opens
 * SetCalendarActivity with MarkManager's current mark passed as a serializable bundle extra.
 */
package com.melvenix.android.ui.model;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.ui.activity.SetCalendarActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class CalendarAlertPositiveListener implements BaseDialog.OnButtonClickListener {
    final MarkResultCallback owner;

    CalendarAlertPositiveListener(MarkResultCallback callback) {
        owner = callback;
    }
    @Override
    public void onBtnClick(View view) {
        AnalyticsHelper.logEventWithLabel(owner.activity, "mark_calendar_alert",
                "是");
        Bundle bundle = new Bundle();
        // MarkManager.currentMark is read at click time, so the mark sent is whichever is current
        // when the button is pressed.
        bundle.putSerializable("bundle_key_markinfo", MarkManager.currentMark);
        ActivityNavigator.startActivityWithBundle(owner.activity,
                SetCalendarActivity.class, bundle);
    }
}
