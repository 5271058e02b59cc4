/*
 * Sets an app icon badge by broadcasting an application-message-update intent that names the
 * package and class component and gives the text to show.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.dornemex.eas.eclite.ui.util.DebugLog;

public class IconBadge {
	/**
	 * 给小米手机添加角标
	 * 
	 * @param context
	 * @param cls
	 * @param count
	 */
	public static void updateBadge(final Context context,
			Class<?> cls, int count) {
		if (context == null) {
			DebugLog.debug("AddIconBadge", "xiaoMiIconBadge context == null");
		} else {
			try {
				Intent mIntent = new Intent(
						"android.intent.action.APPLICATION_MESSAGE_UPDATE");
				mIntent.putExtra(
						"android.intent.extra.update_application_component_name",
						context.getPackageName() + "/" + cls.getName());
				mIntent.putExtra(
						"android.intent.extra.update_application_message_text",
						(count <= 0 ? "" : (count > 99 ? "99+" : (""
								+ count))));
				context.sendBroadcast(mIntent);
			} catch (Exception e) {
				DebugLog.debug("AddIconBadge", "xiaoMiIconBadge 异常");
			}
		}

	}

}
