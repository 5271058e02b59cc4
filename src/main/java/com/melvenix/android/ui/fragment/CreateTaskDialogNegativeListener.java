/*
 * Any click on this dialog handler clears the fragment's isFinish flag, so
 * CreateTaskDateSetListener then ignores the picked date.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class CreateTaskDialogNegativeListener implements DialogInterface.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskDialogNegativeListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.isFinish = false;
    }
}
