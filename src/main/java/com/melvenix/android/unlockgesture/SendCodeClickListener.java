/*
 * Dialog confirm listener that holds the phone string given at construction and asks the unlock
 * activity to request a verification code for it.
 */
package com.melvenix.android.unlockgesture;

import android.content.DialogInterface;

class SendCodeClickListener implements DialogInterface.OnClickListener {
    
    final String phone;
    final UnlockGesturePasswordActivity activity;
    SendCodeClickListener(UnlockGesturePasswordActivity activity, String phone) {
        super();
        this.activity=activity;
        this.phone=phone;
    }
		@Override
	    public void onClick(DialogInterface dialog, int which) {
            activity.requestVerificationCode(phone);
	    }
	}
