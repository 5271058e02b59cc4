/*
 * Dialog button listener on the unlock screen that only closes its dialog; showRegCodeDialog uses
 * it for the cancel button.
 */
package com.melvenix.android.unlockgesture;

import android.content.DialogInterface;

class UnlockDismissListener implements DialogInterface.OnClickListener {
	
	final UnlockGesturePasswordActivity activity;
    
    UnlockDismissListener(UnlockGesturePasswordActivity arg) {
        super();
        activity = arg;
    }
    
		@Override
	    public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
	    }
	}
