/*
 * Dismisses the clicked dialog and leaves the scope activity unchanged.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class MobileSignScopeDismissListener implements
        android.content.DialogInterface.OnClickListener {
    final MobileSignScopeActivity activity;

    MobileSignScopeDismissListener(MobileSignScopeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
