/*
 * Negative-button listener of the unlock screen's forgotten-gesture dialog; it only dismisses the
 * dialog, so the user stays on the unlock screen.
 */
package com.melvenix.android.unlockgesture;

import android.content.DialogInterface;

class ForgetCancelListener implements DialogInterface.OnClickListener {
	
	final UnlockGesturePasswordActivity activity;
    
    ForgetCancelListener(UnlockGesturePasswordActivity parm) {
        super();
        activity = parm;
    }
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
