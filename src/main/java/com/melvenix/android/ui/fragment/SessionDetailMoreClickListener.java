/*
 * Click listener that opens the session detail screen's rename dialog.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class SessionDetailMoreClickListener implements View.OnClickListener {
        final SessionDetailFragment fragment;

        SessionDetailMoreClickListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onClick(View v) {
            fragment.showRenameDialog();
        }
    }
