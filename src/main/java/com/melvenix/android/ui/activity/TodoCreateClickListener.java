/*
 * Opens CreateTaskFragment through ActivityNavigator, passing the value 17 for its result, and
 * logs a task_create analytics event; the clicked view is not used.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.ui.fragment.CreateTaskFragment;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class TodoCreateClickListener implements View.OnClickListener {
    final TodoActivity activity;

    TodoCreateClickListener(TodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivityForResultSimple(this.activity, CreateTaskFragment.class, 17);
        AnalyticsHelper.logEvent(this.activity, "task_create");
    }
}
