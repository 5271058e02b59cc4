/*
 * Runnable that puts the session name in the activity's title bar and sets the right button status
 * to 0.
 */
package com.melvenix.android.ui.fragment;

class SessionActivityTitleRunnable implements Runnable {
        final SessionFragmentActivity activity;

        SessionActivityTitleRunnable(SessionFragmentActivity sessionFragmentActivity) {
            activity = sessionFragmentActivity;
        }

        @Override
        public void run() {
            activity.mTitleBar.setTopTitle(activity.sessionName);
            activity.mTitleBar.setRightBtnStatus(0);
        }
    }
