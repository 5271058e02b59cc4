/*
 * Dismisses the dialog it is attached to, whichever button was pressed; DialogHandler uses it as
 * the negative action of its install prompt.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DialogHandler parent;

    CancelDialogListener(DialogHandler parent) {
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
