/*
 * Any click hides the activity's emoji panel if it is showing. The clicked view is ignored and
 * nothing else changes.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/** Hide emoji panel on tap */
class PanelHideClickListener implements View.OnClickListener {
    final StatusNewActivity activity;
    
    PanelHideClickListener(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onClick(View arg0) {
        if(activity.emojiPanel.isShowing()) activity.emojiPanel.hide();
    }
}
