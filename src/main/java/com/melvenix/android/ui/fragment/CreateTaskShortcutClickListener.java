/*
 * Each click starts UiHelper's timer thread with the fixed argument 67, whatever view was clicked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class CreateTaskShortcutClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskShortcutClickListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(View v) {
        UiHelper.startTimerThread(67);
    }
}
