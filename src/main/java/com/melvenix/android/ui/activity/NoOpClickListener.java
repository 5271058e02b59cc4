/*
 * A dialog button listener with an empty onClick. The button just closes the dialog through the
 * platform's default handling.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class NoOpClickListener
        implements DialogInterface.OnClickListener {
    final MobileBindFrameActivity activity;


     NoOpClickListener(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
