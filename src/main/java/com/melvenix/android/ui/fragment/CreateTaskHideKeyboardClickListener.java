/*
 * Click handler that only hides the soft keyboard for the create-task fragment, whichever view was
 * clicked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class CreateTaskHideKeyboardClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskHideKeyboardClickListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(View v) {
        UiHelper.hideKeyboard(this.fragment);
    }
}
