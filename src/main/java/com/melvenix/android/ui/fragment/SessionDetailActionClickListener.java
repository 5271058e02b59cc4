/*
 * Click listener that opens the session detail screen's exit dialog.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class SessionDetailActionClickListener implements View.OnClickListener {
        final SessionDetailFragment fragment;

        SessionDetailActionClickListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onClick(View v) {
            fragment.showExitDialog();
        }
    }
