/*
 * Dismisses the shared loading dialog when its progress is cancelled. Nothing else is cancelled
 * here.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

import com.melvenix.android.util.LoadingDialog;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final ChatActivity chatActivity;

    ProgressCancelListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        LoadingDialog.getInstance().dismiss();
    }
}
