/*
 * Dialog button handler that switches the gesture lock off: it clears the locked flag, sets the
 * lock-in-duration setting to true and stops the background lock service. It then returns a result
 * carrying a status label to the caller and finishes the creation screen. The dialog is dismissed
 * before the activity finishes, and an analytics event is logged last.
 */
package com.melvenix.android.unlockgesture;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

class CreateEnableGestureListener implements DialogInterface.OnClickListener {
	
		final CreateGesturePasswordActivity activity;
    
	    CreateEnableGestureListener(CreateGesturePasswordActivity arg) {
            super();
            activity = arg;
        }
		@Override
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	        CommonUtils.releaseManager();
	        AppSettings.setLocked(false);
	        AppSettings.setLockInDuration(true);
	        ZdLockService.stopLockService(activity);
	        Intent intent = new Intent();
	        intent.putExtra("string_safe_lock", activity.getString(
	                R.string.start_gesture_lock));
	        activity.setResult(CreateGesturePasswordActivity.RESULT_GESTURE_DISABLED,
	        		intent);
	        activity.finish();
	        AnalyticsHelper.logEventWithLabel(
					activity, "settings_gesturepassword",
					activity.getString(R.string.close_status));
	    }
	}
