/*
 * Confirm button handler for the delete prompt: it closes the fragment's delete dialog if that is
 * still open, then deletes the session named by the captured thread id and timestamp.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final MessageFragment fragment;
    final String tid;
    final long timestamp;

    ConfirmClickListener(MessageFragment fragment, String tid, long timestamp) {
        this.fragment = fragment;
        this.tid = tid;
        this.timestamp = timestamp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null and isShowing checks let the deletion go ahead even when the dialog was never
        // created or is already closed.
        if (fragment.deleteDialog != null && fragment.deleteDialog.isShowing()) {
            fragment.deleteDialog.dismiss();
        }
        fragment.deleteSession(tid, timestamp);
    }

}
