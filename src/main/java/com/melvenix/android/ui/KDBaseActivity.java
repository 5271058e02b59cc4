/*
 * Base activity that fixes the screen to portrait with no title bar, listens for connectivity
 * changes and one custom broadcast while alive, and ties each visibility change to app-wide
 * bookkeeping. onResume marks the app visible, clears notifications and may open the gesture
 * unlock screen, and onPause marks it hidden. onStop arms a timeout listener and refreshes the
 * launcher badges once no client activity is on top. onDestroy drops the receiver that onCreate
 * registered.
 */
package com.melvenix.android.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;

import com.melvenix.android.badge.ShortcutBadger;
import com.melvenix.android.base.BaseActivity;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.fragment.IconBadge;
import com.melvenix.android.ui.push.NotificationHelper;
import com.melvenix.android.unlockgesture.UnlockGesturePasswordActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NavigationBarUtils;

public class KDBaseActivity extends BaseActivity {

	/**
	 * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
	 * because unregistering a receiver that was never registered throws.
	 */
	private BroadcastReceiver myBroadcastReceiver = new ConnectivityReceiver(this);
	
	/**
	 * Read once, in onCreate. A subclass keeps the navigation bar only if it assigns this field,
	 * rather than declaring its own, before that point.
	 */
	protected boolean isShowSmartBar = false;

	protected boolean enableUnlock() {
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.left_to_right_in,R.anim.left_to_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content view is set, so subclasses set
		// their layout only after this onCreate has run.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction("forse_quite_apk");

		registerReceiver(myBroadcastReceiver, intentFilter);
		if(!isShowSmartBar) {
			NavigationBarUtils.hide(getWindow().getDecorView());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
		ActivityNavigator.resetBadgeIfBackground(this);

	}

	@Override
	protected void onPause() {
		super.onPause();

		AnalyticsHelper.onPagePause(this);
		// app is invisible
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onPageResume(this);
		EContactApplication.markActivityVisible();
		NotificationHelper.cancelNotification();
		CommonUtils.releaseManager();
		if (enableUnlock() && AppSettings.isLocked()
				&& !AppSettings.isLockInDuration()) {
			Intent intent = new Intent(this,
					UnlockGesturePasswordActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.trackBaseActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsHelper.stopSession();

		// isClientTopActivity is false when another app is in front, so the background steps run
		// only then. The long message time is narrowed to int, keeping its low 32 bits, for both
		// badge calls.
		if (!ActivityNavigator.isClientTopActivity(this)) {
			CommonUtils.registerListener(CommonUtils.defaultTimeout);
			// 更新角标
			IconBadge.updateBadge(this, StartActivity.class,
					(int) AppSession.getLastGroupMsgTime());
			ShortcutBadger.with(getApplicationContext()).count(
					(int) AppSession.getLastGroupMsgTime());

		}
	}

}
