/*
 * Dialog button listener that closes the fragment's edit dialog rather than the dialog passed in.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class SessionDetailDialogDismissListener implements
        DialogInterface.OnClickListener {
        final SessionDetailFragment fragment;

        SessionDetailDialogDismissListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The null and isShowing checks skip an edit dialog that was never created or is
            // already closed.
            if (fragment.editDialog != null && fragment.editDialog.isShowing()) {
                fragment.editDialog.dismiss();
            }
        }
    }
