/*
 * Opens GetTopicsTimelineActivity for a result; the choice returns to the create-task fragment
 * under request code 12. Unlike the mention picker, it leaves the keyboard as it is.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.GetTopicsTimelineActivity;

class CreateTaskTopicClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskTopicClickListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment, GetTopicsTimelineActivity.class);
        this.fragment.startActivityForResult(intent, 12);
    }
}
