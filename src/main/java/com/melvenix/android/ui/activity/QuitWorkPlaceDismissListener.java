/*
 * Dialog-button handler for QuitWorkPlaceActivity. A click closes that dialog and leaves the
 * activity's state unchanged.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog.
 */
class QuitWorkPlaceDismissListener implements DialogInterface.OnClickListener {

    final QuitWorkPlaceActivity activity;

    QuitWorkPlaceDismissListener(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
