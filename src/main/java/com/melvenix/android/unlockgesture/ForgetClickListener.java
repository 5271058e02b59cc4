/*
 * Click listener on the unlock screen's forgotten-gesture text that opens the sign-in-again dialog
 * through showForgetDialog.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

class ForgetClickListener implements View.OnClickListener {
    
    final UnlockGesturePasswordActivity activity;
    
    ForgetClickListener(UnlockGesturePasswordActivity interVar) {
        super();
        activity = interVar;
    }
    
    @Override
    public void onClick(View v) {
        activity.showForgetDialog();
    }
    
}
