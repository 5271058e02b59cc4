/*
 * Base fragment activity that adds fragment transaction helpers and the same lifecycle bookkeeping
 * as the plain base activity, plus group and dialog handling. While a group is current, the
 * activity adds itself to the application's activities collection at creation and removes itself
 * at destruction. The close callbacks set isDissolveGroup, which suppresses the finish animation.
 * A DialogEventListener is registered on the event bus from onResume to onPause to build posted
 * group dialogs. A receiver for connectivity changes and the logout action lives from onCreate to
 * onDestroy.
 */
package com.melvenix.android.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.melvenix.android.badge.ShortcutBadger;
import com.melvenix.android.base.BaseFragmentActivity;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.model2.GroupDialogHolder;
import com.melvenix.android.service.GroupRemoteManager;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.fragment.IconBadge;
import com.melvenix.android.ui.push.NotificationHelper;
import com.melvenix.android.unlockgesture.UnlockGesturePasswordActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CommonUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class KDBaseFragmentActivity extends BaseFragmentActivity implements
		ActivityCloseListener {

	private BroadcastReceiver myBroadcastReceiver = new LogoutReceiver(this);
	/**
	 * DialogEventListener checks this flag; set it to false to stop new group dialogs from being
	 * built.
	 */
	public boolean canShowDialog = true;
	DialogEventListener eventClass;
	AtomicBoolean ReceiverRunning = new AtomicBoolean(true);

	/**
	 * Set by either close callback. When true, finish skips its transition animation.
	 */
	public boolean isDissolveGroup = false;

	/**
	 * Adds the fragment with a tag and always pushes a back stack entry, so Back pops the fragment
	 * instead of closing the activity.
	 */
	public void addAndShowFragment(int containerViewId, Fragment fragment,
			String tag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(containerViewId, fragment, tag);
		ft.addToBackStack(null);
		ft.commit();
	}

	public void addAndShowFragment(int containerViewId, Fragment fragment,
			String tag, boolean addToBackStack) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(containerViewId, fragment, tag);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	public void addAndShowFragment(Fragment fragment, int containerViewId) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(containerViewId, fragment);
		ft.commit();
	}

	/**
	 * Adds this activity only when the group manager reports a non-blank current group id;
	 * otherwise the call leaves the collection untouched.
	 */
	public void addDissolveGroupInterface() {
		if (!StringUtil.isBlank(GroupRemoteManager.getInstance()
				.getCurrentGroupId())) {
			EContactApplication.activities.add(this);
		}
	}

	public void addFragment(Fragment fragment, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(fragment, tag);
		ft.commit();
	}

	/**
	 * Uses commitAllowingStateLoss, so it does not throw after the state is saved, but the change
	 * can be lost if the activity is recreated.
	 */
	public void addFragmentThenHide(int containerViewId, Fragment fragment,
			String tag) {
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(containerViewId, fragment, tag);
			ft.hide(fragment);
			ft.commitAllowingStateLoss();
		}
	}

	public void attach(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.attach(fragment);
			ft.commit();
		}
	}

	/**
	 * Tab-style switch that keeps fragments alive by hiding and showing them rather than removing
	 * them. Example: going from A to B the first time hides A and adds B under fragmentTag; going
	 * back from B to A later hides B and shows A. Passing the same instance twice does nothing,
	 * and a null fragment only hides the previous one.
	 */
	public void changeFragment(int containerViewId, Fragment preFragment,
			Fragment fragment, String fragmentTag) {
		if (preFragment == fragment) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (preFragment != null && preFragment.isAdded()) {
			ft.hide(preFragment);
		}

		if (fragment != null) {
			if (fragment.isAdded()) {
				ft.show(fragment);
			} else {
				ft.add(containerViewId, fragment, fragmentTag);
			}
		}
		ft.commitAllowingStateLoss();
	}

	/**
	 * Removes the fragment currently found under the tag and adds the new one with that tag in a
	 * single transaction. commit throws if the state has already been saved.
	 */
	public void changeFragment(int containerViewId, Fragment fragment,
			String tag, boolean addToBackStack, boolean isRemove) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment preFragment = getFragment(tag);
		if (preFragment != null) {
			ft.remove(preFragment);
		}
		ft.add(containerViewId, fragment, tag);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	@Override
	public void closeRelatedActivity() {
		isDissolveGroup = true;
		finish();
	}

	@Override
	public void closeUnrelateActivity(String groupId) {
		isDissolveGroup = true;
	}

	public void detach(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.detach(fragment);
			ft.commit();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition takes effect only right after finish, so it must come after
		// super.finish.
		if (!isDissolveGroup)
			overridePendingTransition(R.anim.right_to_left_in,R.anim.left_to_right_out);
	}

	public Fragment getFragment(String tag) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		return fragment;
	}

	protected void initLayout() {

	}

	protected void initListener() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate, so it already exists when onResume registers it on the bus.
		eventClass = new DialogEventListener(this);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction("com.dornemex.xt.user.logout");
		registerReceiver(myBroadcastReceiver, intentFilter);
		addDissolveGroupInterface();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
		removeDissolveGroupInterface();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPagePause(this);
		EContactApplication.markActivityHidden();
		// Unregistered here and registered in onResume, so group dialogs are only built while this
		// activity is in the foreground.
		BusProvider.unregister(eventClass);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.register(eventClass);
		AnalyticsHelper.onPageResume(this);
		// app is visible
		EContactApplication.markActivityVisible();
		NotificationHelper.cancelNotification();
		CommonUtils.releaseManager();
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads the package of the top activity in the most recent task and compares it with a
		// fixed client package name. The unlock screen starts only when the names match, the lock
		// is on and outside its duration, and this activity is not the unlock screen itself.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String pname = cn.getPackageName();
		if ("com.xmqg.melvenix.client".equals(pname)) {
			if ((AppSettings.isLocked())
					&& (!AppSettings.isLockInDuration())
					&& (!UnlockGesturePasswordActivity.class.getName().equals(
							getLocalClassName()))) {
				Log.i("ww2222ww", UnlockGesturePasswordActivity.class.getName());
				Log.i("wwwwwww", getLocalClassName());
				ActivityNavigator.startActivitySimple(this,
						UnlockGesturePasswordActivity.class);
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.trackActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsHelper.stopSession();

		// 进入后台
		if (!ActivityNavigator.isClientTopActivity(this)) {
			// Runs only when no client activity is on top. The message time is narrowed to int for
			// both badge calls, keeping its low 32 bits.
			CommonUtils.registerListener(CommonUtils.defaultTimeout);

			// 更新角标
			IconBadge.updateBadge(this, StartActivity.class,
					(int) AppSession.getLastGroupMsgTime());

			ShortcutBadger.with(getApplicationContext()).count(
					(int) AppSession.getLastGroupMsgTime());

		}
	}

	/**
	 * 配合addDissolveGroupInterface使用
	 */
	public void removeDissolveGroupInterface() {
		// Removal is attempted even when addDissolveGroupInterface skipped the add because no
		// group was current.
		EContactApplication.activities.remove(this);
	}

	public void removeFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fragment);
			ft.commit();
		}
	}

	public void showFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.show(fragment);
			ft.commit();
		}
	}

	/**
	 * Shows a group dialog posted on the event bus unless one is already showing.
	 */
	class DialogEventListener {
		private Dialog dialog;
		KDBaseFragmentActivity activity;

		public DialogEventListener(KDBaseFragmentActivity activity) {
			this.activity = activity;
		}

		@com.squareup.otto.Subscribe
		public void onDialogEvent(GroupDialogHolder holder) {
			synchronized (this) {
				// The event is dropped while a dialog from this listener is still showing. Because
				// the check and the assignment share one synchronized block, two posts cannot both
				// build a dialog.
				if (dialog != null && dialog.isShowing()) {

				} else {
					if (canShowDialog == true && holder.getDialog() != null) {
						dialog = holder.buildDialog(activity);
					}
				}
			}
		}
	}

}
