/*
 * Shows a title-less reminder dialog about the start or end of work. The TIME_TO_SIGN extra picks
 * the hint text, and any other value leaves the message empty. Both branches build the same title,
 * message and buttons. They differ only in the listener pair they attach, chosen by whether the
 * app is in the foreground or this activity is on top.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

public class MobileSignReminderDialog extends Activity {

	AlertDialog reminderDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Despite its name, this holds either the start-of-work or the end-of-work hint, or the
		// empty string.
		String isStartWorkTime = "";
		Intent intent = this.getIntent();
		String timeToSign = intent.getStringExtra("TIME_TO_SIGN");
		if(timeToSign!=null && timeToSign.equals("isStartworkTime")) {
			isStartWorkTime = getResources().getString(R.string.mobileSign_startWork_hint);
		}
		if(timeToSign!=null && timeToSign.equals("isEndworkTime")) {
			isStartWorkTime = getResources().getString(R.string.mobileSign_endWork_hint);
		}
				
		// Either check being true picks the first listener pair, and the alternative pair is used
		// only when both are false.
		if (UiHelper.isAppInForeground(this) || UiHelper.isTopActivity(this) ) {
			reminderDialog = new AlertDialog.Builder(this).setTitle(getText(R.string.app_name) + getResources().getString(R.string.sign))
					.setMessage(isStartWorkTime)
	                .setNegativeButton(getResources().getString(R.string.go_to), new MobileSignReminderOpenHomeListener(this))
	                .setPositiveButton(getResources().getString(R.string.ignore), new MobileSignReminderDismissListener(this)).create();
			reminderDialog.show();
		} else {
			reminderDialog = new AlertDialog.Builder(this).setTitle(getText(R.string.app_name) + getResources().getString(R.string.sign))
					.setMessage(isStartWorkTime)
	                .setNegativeButton(getResources().getString(R.string.go_to), new MobileSignReminderOpenHomeAltListener(this))
	                .setPositiveButton(getResources().getString(R.string.ignore), new MobileSignReminderCloseListener(this)).create();
			reminderDialog.show();
		}
	}
}
