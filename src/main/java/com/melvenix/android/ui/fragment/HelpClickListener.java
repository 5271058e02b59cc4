/*
 * A click only starts UiHelper's timer thread with the argument 67; nothing on the held
 * DiscussTaskFragment is read or changed.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class HelpClickListener implements View.OnClickListener {

    final DiscussTaskFragment fragment;

    HelpClickListener(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    @Override
    public void onClick(View v) {
        UiHelper.startTimerThread(67);
    }

}
