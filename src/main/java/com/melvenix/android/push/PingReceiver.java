/*
 * Broadcast receiver that keeps the push connection alive. The ping action and system time, date
 * and timezone changes each send a ping. The pong action restarts the push session with a logout
 * followed by a login. Intents without an action, or with any other action, are ignored.
 */
package com.melvenix.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {

			if (intent.getAction().equals("com.melvenix.android.push.action.ping")) {
				// 心跳包
				PushUtils.log("PingReceiver cmd ping");
				PushUtils.sendPing();

			} else if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
				// 时间更改
				PushUtils.log("PingReceiver ACTION_TIME_CHANGED");
				PushUtils.sendPing();
			} else if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
				// 日期更改
				PushUtils.log("PingReceiver ACTION_DATE_CHANGED");
				PushUtils.sendPing();
			} else if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				// 时区更改
				PushUtils.log("PingReceiver ACTION_TIMEZONE_CHANGED");
				PushUtils.sendPing();

			} else if (intent.getAction().equals("com.melvenix.android.push.action.pong")) {
				// 超时未收到心跳包，重新登录
				PushUtils.log("PingReceiver cmd pong 超时未收到pong，重登录");
				PushUtils.log("pong timeout");

				// Logout runs before login, so the receiver finishes with a new login rather than
				// a closed session.
				PushUtils.onUserLogout();
				PushUtils.onUserLogin();

			}
		}

	}
}
