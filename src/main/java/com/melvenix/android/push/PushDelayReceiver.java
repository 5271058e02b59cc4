/*
 * Broadcast receiver that restarts the push session. The delayed-connect action and system time,
 * date or timezone changes each call PushUtils.onUserLogin, logging which one fired. Unlike
 * PingReceiver, which only sends a ping on clock changes, this receiver logs in again; intents
 * with other actions do nothing.
 */
package com.melvenix.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushDelayReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if ("com.melvenix.android.push.action.connet_delay".equals(intent.getAction())) {
				PushUtils.log("PushDelayReceiver 重启 PushConnetService");
				PushUtils.onUserLogin();
			} else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
				// 时间更改
				PushUtils.log("PushDelayReceiver ACTION_TIME_CHANGED");
				PushUtils.onUserLogin();
			} else if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
				// 日期更改
				PushUtils.log("PushDelayReceiver ACTION_DATE_CHANGED");
				PushUtils.onUserLogin();
			} else if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
				// 时区更改
				PushUtils.log("PushDelayReceiver ACTION_TIMEZONE_CHANGED");
				PushUtils.onUserLogin();
			}

		}

	}

}
