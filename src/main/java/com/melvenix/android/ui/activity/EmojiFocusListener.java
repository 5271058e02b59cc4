/*
 * Hides the activity's emoji panel when the view gains focus while the panel is showing. Losing
 * focus, or gaining it with the panel hidden, changes nothing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/** Hide emoji panel when the view gains focus */
class EmojiFocusListener implements View.OnFocusChangeListener {
    final StatusNewActivity activity;
    
    EmojiFocusListener(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onFocusChange(View v, boolean isFocus) {
        if(activity.emojiPanel.isShowing() && isFocus) {
            activity.emojiPanel.hide();
        }
    }
}
