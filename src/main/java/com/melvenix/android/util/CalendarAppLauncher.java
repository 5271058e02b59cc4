/*
 * Opens the device's calendar app when the stock calendar launcher could not be started. run
 * resolves the calendar package into calendarPackageInfo, and success then reads that field, so
 * success depends on run having finished first. Both success and fail dismiss the shared loading
 * dialog that openCalendarApp shows before starting this task.
 */
package com.melvenix.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;

final class CalendarAppLauncher extends AsyncExecutor.Callback {
	final Context context;

	/**
	 * Set by run and null when no calendar package was found; in that case success only shows the
	 * error toast.
	 */
	String[] calendarPackageInfo = null;

	CalendarAppLauncher(Context context) {
		this.context = context;
	}

	@Override
	public void fail(Object parameter, AbsException e) {
		onFailure((String) parameter, e);

	}

	@Override
	public void run(Object parameter) throws AbsException {
		resolveCalendarPackage((String) parameter);

	}

	@Override
	public void success(Object parameter) {
		onSuccess((String) parameter);

	}

	public void onFailure(String parameter, AbsException e) {
		LoadingDialog.getInstance().dismiss();
	}

	public void onSuccess(String parameter) {

		LoadingDialog.getInstance().dismiss();
		Intent intent = new Intent();
		if (calendarPackageInfo != null) {
			try {
				// The class is derived from the package, so a package p starts p.LaunchActivity.
				intent.setComponent(new ComponentName(calendarPackageInfo[0],
						calendarPackageInfo[0] + ".LaunchActivity"));
				context.startActivity(intent);
			} catch (Exception e) {
				// 打开失败时清除保存的日历包名，下次重新获取
				ToastUtils.showToastRes(context,
						R.string.open_calendar_error_tip);
				AppSettings.setSystemCalendarPkgName(null);
			}
		} else {
			ToastUtils.showToastRes(context, R.string.open_calendar_error_tip);
		}
	}

	public void resolveCalendarPackage(String parameter) throws AbsException {
		calendarPackageInfo = CalendarHelper.resolveCalendarPackage(context);
	}
}
