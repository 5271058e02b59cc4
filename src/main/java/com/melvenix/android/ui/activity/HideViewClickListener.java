/*
 * Any click sets the activity's file share layout to GONE; the layout must exist when this
 * listener fires.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/** Click to hide view */
class HideViewClickListener implements View.OnClickListener {
    final StatusNewActivity activity;
    
    HideViewClickListener(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onClick(View v) {
        activity.fileShareLayout.setVisibility(View.GONE);
    }
}
