/*
 * Click listener that finishes the session detail screen.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class SessionDetailFinishClickListener implements View.OnClickListener {
        final SessionDetailFragment fragment;

        SessionDetailFinishClickListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onClick(View v) {
            fragment.finish();
        }
    }
