/*
 * Negative button of that same confirm dialog: it only dismisses the dialog, so the user stays on
 * the email binding screen.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class EmailBindDismissListener implements DialogInterface.OnClickListener {
    final EmailBindClickListener listener;

    EmailBindDismissListener(EmailBindClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
