/*
 * Dialog button handler that only dismisses; UpdateChecker uses it for the cancel button.
 */
package com.melvenix.android.update;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
