/*
 * Dialog click handler with an empty onClick; pressing its button runs no code of this class.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class EmailBindNoOpListener implements DialogInterface.OnClickListener {
    final EmailBindActivity activity;

    EmailBindNoOpListener(EmailBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
