/*
 * Starts a phone call to a number by launching ACTION_CALL or ACTION_DIAL intents with a tel: URI.
 * makeCall opens the dialer on devices DeviceUtils reports as Samsung and otherwise tries a direct
 * call, falling back to the dialer if starting the call throws. When the dialer also fails, a
 * toast naming the app is shown. The Activity variants try only the direct call and then show the
 * toast.
 */
package com.dornemex.eas.eclite.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvenix.android.util.DeviceUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

public class CallUtils {
	public static void makeCall(Context context, String mobile) {
		if (DeviceUtils.isSamsung()) {
			dialNumber(context, mobile);
		} else {
			callDirectly(context, mobile);
		}
	}

	/**
	 * 直接拨打电话
	 */
	private static void callDirectly(Context context, String mobile) {
		try {
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + mobile));
			// Starting ACTION_CALL can throw, for example a SecurityException when the call
			// permission is missing, and that leads into the dialer fallback.
			context.startActivity(intent);
		} catch (Exception e) {
			// 如果直接拨出电话失败 则使用dialer拨打电话
			dialNumber(context, mobile);
		}
	}

	/**
	 * dialer拨打电话
	 */
	private static void dialNumber(Context context, String mobile) {
		try {
			Intent disIntent = new Intent(Intent.ACTION_DIAL);
			disIntent.setData(Uri.parse("tel:" + mobile));
			context.startActivity(disIntent);
		} catch (Exception e) {
			AppUtils.showShortToast("没有给" + context.getResources().getString(R.string.app_name) + "开启打电话权限");
		}
	}

	public static void makeCallFromActivity(Activity context, String mobile) {
		try {
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + mobile));
			context.startActivity(intent);
		} catch (Exception e) {
			AppUtils.showShortToast("没有给" + context.getResources().getString(R.string.app_name) + "开启打电话权限");
		}
	}

	/**
	 * Same as makeCallFromActivity.
	 */
	public static void call(Activity context, String mobile) {
		makeCallFromActivity(context, mobile);
	}
}
