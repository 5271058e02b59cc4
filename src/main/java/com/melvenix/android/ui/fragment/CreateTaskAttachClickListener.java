/*
 * Click handler that forwards any click to the create-task fragment's addAttachment, whichever
 * view was clicked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class CreateTaskAttachClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskAttachClickListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.addAttachment();
    }
}
