/*
 * A click ignores the clicked view and the stored activity, and only starts UiHelper's timer
 * thread with the value 67.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.UiHelper;

/** Delete key handler for emoji input */
class DeleteKeyClickListener implements View.OnClickListener {
    final StatusNewActivity activity;
    
    DeleteKeyClickListener(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onClick(View arg0) {
        UiHelper.startTimerThread(67);
    }
}
