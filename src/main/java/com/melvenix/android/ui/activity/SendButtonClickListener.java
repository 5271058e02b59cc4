/*
 * Any click, whatever the view, delegates to the activity's handleBack and does nothing else.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

// Runs the activity's back-press handling
class SendButtonClickListener implements View.OnClickListener {
    final StatusNewActivity activity;
    
    SendButtonClickListener(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
