/*
 * Opens the discussion task referenced by the message's msgExtra.refId when the task details area
 * is tapped. The binder's context is cast to Activity, so the binder must have been built with an
 * Activity.
 */
package com.melvenix.android.ui.baseview.impl;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;

class TaskOpenClickListener implements View.OnClickListener {
    final TaskTimelineBinder timelineItem;
    final Status message;

    TaskOpenClickListener(TaskTimelineBinder timelineItem, Status message) {
        this.timelineItem = timelineItem;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openDiscussTask((Activity) timelineItem.context,
                message.msgExtra.refId);
    }
}
