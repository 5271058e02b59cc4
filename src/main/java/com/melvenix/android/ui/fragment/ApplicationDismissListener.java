/*
 * Closes the application fragment's alert dialog when one of that dialog's buttons is pressed.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class ApplicationDismissListener implements DialogInterface.OnClickListener {
    final ApplicationFragment applicationFragment;

    ApplicationDismissListener(ApplicationFragment fragment) {
        this.applicationFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the alertDialog field stored on the fragment, not the dialog argument passed
        // in.
        applicationFragment.alertDialog.dismiss();
    }
}
