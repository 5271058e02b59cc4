/*
 * Click handler that dismisses the dialog regardless of which button fired it.
 */
package com.dornemex.eas.eclite.ui.util;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
