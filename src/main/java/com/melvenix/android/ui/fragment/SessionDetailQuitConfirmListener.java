/*
 * Dialog confirm listener that closes the fragment's edit dialog if it is showing and then asks
 * the fragment to quit the thread.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class SessionDetailQuitConfirmListener implements DialogInterface.OnClickListener {
        final SessionDetailFragment fragment;

        SessionDetailQuitConfirmListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 退出会话
            if (fragment.editDialog != null && fragment.editDialog.isShowing()) {
                fragment.editDialog.dismiss();
            }
            fragment.quitThread();
        }

    }
