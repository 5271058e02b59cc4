package com.melvenix.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;

/**
 * The account was signed in elsewhere ("com.dornemex.xt.user.logout"): the home screen logs out
 * and opens the login screen, every other screen closes. ReceiverRunning lets each screen act once.
 */
class LogoutReceiver2 extends BroadcastReceiver {

	final SwipeBackActivity activity;

	LogoutReceiver2(SwipeBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"com.dornemex.xt.user.logout".equals(intent.getAction())) {
			return;
		}
		// The screen also carries KDBaseFragmentActivity's LogoutReceiver; sharing that class's
		// flag lets only the first of the two receivers act.
		if (!((KDBaseFragmentActivity) activity).ReceiverRunning.compareAndSet(true, false)) {
			return;
		}
		if (activity == HomeMainFragmentActivity.getCurrentActivity()) {
			ActivityNavigator.returnToHomeAfterLogout(activity,
					activity.getString(R.string.account_kickout_tip));
		} else if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
