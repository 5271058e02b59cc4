package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

/**
 * Hands a pending share on to the contact picker, which sends it to each person chosen there.
 */
public class ForwardIntentHelper {

	/** The share's extras go along unchanged; the picker forwards the message to each person ticked there. */
	public static void forwardToContacts(Activity activity, Intent forwardIntent) {
		if (activity == null || forwardIntent == null) {
			return;
		}
		Intent intent = new Intent(forwardIntent);
		intent.setClass(activity, PersonContactsSelectActivity.class);
		intent.putExtra("forward_msg", false);
		intent.putExtra("is_from_forward", true);
		intent.putExtra("forward_multi_mode", false);
		intent.putExtra("intent_extra_from_chatting", true);
		ActivityNavigator.startIntentSafely(activity, intent);
	}
}
