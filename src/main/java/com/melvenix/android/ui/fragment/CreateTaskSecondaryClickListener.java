/*
 * Click handler that forwards every click to the create-task fragment's handleSecondaryClick,
 * whichever view was clicked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class CreateTaskSecondaryClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskSecondaryClickListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.handleSecondaryClick();
    }
}
