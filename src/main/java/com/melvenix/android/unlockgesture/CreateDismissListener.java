/*
 * Dialog button listener for the gesture creation screen that only closes the dialog it belongs
 * to, leaving the screen and all settings unchanged.
 */
package com.melvenix.android.unlockgesture;

import android.content.DialogInterface;

class CreateDismissListener implements DialogInterface.OnClickListener {
	
	final CreateGesturePasswordActivity activity;
    
    CreateDismissListener(CreateGesturePasswordActivity arg) {
        super();
        activity = arg;
    }
   
		@Override
	    public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
	    }
	}
