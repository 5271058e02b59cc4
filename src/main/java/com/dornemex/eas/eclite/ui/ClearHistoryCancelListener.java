/*
 * Dialog button handler that only dismisses the dialog; the owner reference is kept but not read.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
    final ClearHistoryClickListener owner;

    ClearHistoryCancelListener(ClearHistoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
