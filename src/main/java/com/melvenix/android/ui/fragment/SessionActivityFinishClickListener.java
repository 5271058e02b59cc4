/*
 * Click listener that calls the session activity's onFinish.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class SessionActivityFinishClickListener implements View.OnClickListener {
        final SessionFragmentActivity activity;

        SessionActivityFinishClickListener(SessionFragmentActivity sessionFragmentActivity) {
            activity = sessionFragmentActivity;
        }

        @Override
        public void onClick(View v) {
            activity.onFinish();
        }
    }
