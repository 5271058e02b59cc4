/*
 * Finishes the activity it was built with once the matching broadcast arrives.
 */
package com.melvenix.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A failed apk check sends "forse_quite_apk": the screen closes.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final KDBaseActivity activity;

	ConnectivityReceiver(KDBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The action matches in any letter case; a null action fails equalsIgnoreCase, and a
		// screen already finishing is left alone.
		if ("forse_quite_apk".equalsIgnoreCase(action) && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
