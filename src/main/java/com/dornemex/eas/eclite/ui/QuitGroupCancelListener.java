/*
 * Dialog button handler that only dismisses the quit confirmation.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class QuitGroupCancelListener implements DialogInterface.OnClickListener {
    final QuitGroupClickListener owner;

    QuitGroupCancelListener(QuitGroupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
