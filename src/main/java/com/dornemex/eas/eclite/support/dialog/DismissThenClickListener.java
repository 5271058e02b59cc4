/*
 * Wraps a dialog click listener so the dialog is dismissed first and the wrapped listener, if not
 * null, then gets the same dialog and button code.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;

final class DismissThenClickListener implements DialogInterface.OnClickListener {
    final DialogInterface.OnClickListener listener;

    DismissThenClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null)
            listener.onClick(dialog, which);
    }
}
