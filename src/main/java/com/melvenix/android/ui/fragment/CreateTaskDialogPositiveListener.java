/*
 * Any click sets the fragment's isFinish flag, which is what lets CreateTaskDateSetListener copy
 * the picked date into the fragment.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class CreateTaskDialogPositiveListener implements DialogInterface.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskDialogPositiveListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.isFinish = true;
    }
}
