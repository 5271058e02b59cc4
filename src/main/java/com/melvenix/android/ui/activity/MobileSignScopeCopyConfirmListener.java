package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * On confirm, closes the dialog, includes the whole network and commits the buffer's contents as
 * they are at click time.
 */
class MobileSignScopeCopyConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    final MobileSignScopeActivity activity;
    final StringBuffer buffer;

    MobileSignScopeCopyConfirmListener(MobileSignScopeActivity activity, StringBuffer buffer) {
        this.activity = activity;
        this.buffer = buffer;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.includeAll = true;
        activity.commitScope(buffer.toString());
    }
}
