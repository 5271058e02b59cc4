package com.melvenix.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The 30-second check alarm: cached commands that were not acknowledged are dispatched again.
 */
public class CheckCmdReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& "com.melvenix.android.push.action.checkcmd".equals(intent.getAction())) {
			PushUtils.log("CheckCmdReceiver cmd checkcmd");
			PushUtils.requestCheckCmd();
		}
	}
}
