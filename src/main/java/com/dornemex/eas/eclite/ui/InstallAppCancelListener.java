package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

/**
 * "Not now" on the prompt to install the app a menu item needs: the prompt closes.
 */
class InstallAppCancelListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    InstallAppCancelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
