/*
 * A click starts UiHelper's timer thread with the argument 67; neither the clicked view nor the
 * stored activity is consulted.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class SessionClickListener implements View.OnClickListener {

    final SessionFragmentActivity activity;

    SessionClickListener(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiHelper.startTimerThread(67);
    }

}
