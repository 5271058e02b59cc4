/*
 * Button handler for the quit error dialog: it reaches the activity through the owning response
 * listener and shows the password dialog again.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class RetryQuitListener implements DialogInterface.OnClickListener {

    final QuitCircleResponseListener owner;

    RetryQuitListener(QuitCircleResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface d, int arg1) {
        owner.activity.showPasswordDialog();
    }
}
