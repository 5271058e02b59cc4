/*
 * Dialog confirm listener that first closes the dialog and then asks the session detail screen to
 * rename the thread.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class SessionDetailDialogConfirmListener implements
        DialogInterface.OnClickListener {
        final SessionDetailFragment fragment;

        SessionDetailDialogConfirmListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            fragment.renameThread();
        }
    }
