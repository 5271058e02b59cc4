/*
 * Dialog button listener that only closes the dialog whose button was clicked, whichever button it
 * was.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class DialogDismissClickListener implements
            DialogInterface.OnClickListener {
        final SessionDetailFragment fragment;

        DialogDismissClickListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog comes from the callback, so this works for any dialog it is attached to.
            dialog.dismiss();
        }

    }
