/*
 * Click handler that calls the create-task fragment's checkAndSubmit on every click, whichever
 * view it is attached to.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class CreateTaskSubmitClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskSubmitClickListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.checkAndSubmit();
    }
}
