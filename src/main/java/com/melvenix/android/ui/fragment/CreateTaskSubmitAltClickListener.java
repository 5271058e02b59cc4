/*
 * Click handler that calls the create-task fragment's checkAndSubmit, doing the same as
 * CreateTaskSubmitClickListener.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class CreateTaskSubmitAltClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskSubmitAltClickListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.checkAndSubmit();
    }
}
