/*
 * Dialog button handler that calls finish on the owning UpdateUserInfoFragment, whichever button
 * index is passed.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final UpdateUserInfoFragment fragment;

    FinishDialogListener(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.finish();
    }

}
