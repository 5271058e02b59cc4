/*
 * Dialog button listener that only closes the dialog, whichever button was pressed.
 */
package com.melvenix.android.util;

import android.content.DialogInterface;

final class DialogDismissOnlyListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
