/*
 * Handles a tap on one of a person's numbers. which indexes into phones, the chosen number is
 * shown in a long toast, and a call to it is started through CallUtils. Finally the phone
 * analytics event is logged.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.util.CallUtils;

class UserPhoneCopyDialogListener implements
		DialogInterface.OnClickListener {
	final XTUserInfoFragmentActivity activity;
	final String[] phones;

	UserPhoneCopyDialogListener(XTUserInfoFragmentActivity activity, String[] phones) {
		this.activity = activity;
		this.phones = phones;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String phoneNum = phones[which];
		Toast.makeText(activity, phoneNum, Toast.LENGTH_LONG)
				.show();
		CallUtils.makeCallFromActivity(activity, phoneNum);
		AnalyticsHelper.logEvent(activity.activity,"contact_info_phone");
	}
}
