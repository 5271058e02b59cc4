/*
 * Cancel button handler for the delete prompt: it closes the fragment's delete dialog when that
 * exists and is showing, and deletes nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class DismissAlertListener implements DialogInterface.OnClickListener {

    final MessageFragment fragment;

    DismissAlertListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.deleteDialog != null && fragment.deleteDialog.isShowing()) {
            fragment.deleteDialog.dismiss();
        }
    }

}
