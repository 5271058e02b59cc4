/*
 * Broadcast receiver that closes MakevideoBasicActivity when a "dissolveGroup" broadcast arrives.
 * The activity registers it in onCreate and unregisters it in onDestroy.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DissolveReceiver extends BroadcastReceiver {

	final MakevideoBasicActivity activity;

	DissolveReceiver(MakevideoBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		if (arg1.getAction().equals(
				"dissolveGroup")) {
			// 关闭
			activity.finish();
		}
	}

}
