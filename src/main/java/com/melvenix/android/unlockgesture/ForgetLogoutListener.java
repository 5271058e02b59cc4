/*
 * Positive button of the forgotten-gesture dialog. It first clears the locked flag, which
 * ScreenOnReceiver checks before relaunching the unlock screen. It then logs out with sync and
 * runs the activity's login-flow logout.
 */
package com.melvenix.android.unlockgesture;

import android.content.DialogInterface;

import com.melvenix.android.settings.AppSettings;
import com.dornemex.eas.eclite.ui.util.SessionUtils;

class ForgetLogoutListener implements DialogInterface.OnClickListener{
    
    final UnlockGesturePasswordActivity activity;
    
    ForgetLogoutListener(UnlockGesturePasswordActivity arrg) {
        super();
        activity = arrg;
    }
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        AppSettings.setLocked(false);
	        SessionUtils.logoutAndSync(activity);
	        activity.logout();
	    }
	}
