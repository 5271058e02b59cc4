/*
 * Standalone AppCompat base activity that reproduces the fragment activity behaviour without
 * inheriting it. It applies slide transitions on start and finish, makes visibility and analytics
 * calls at lifecycle steps, runs the gesture unlock check, refreshes the badge when the app goes
 * to the background and keeps a group dialog listener on the event bus. The title bar is not
 * created here; a subclass calls bindTitleBar after its layout is set. Group registration happens
 * on each resume while a group is current and is undone on destroy. The close callbacks set
 * isDissolveGroup so that finish skips its animation.
 */
package com.melvenix.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.model2.GroupDialogHolder;
import com.melvenix.android.service.GroupRemoteManager;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.fragment.IconBadge;
import com.melvenix.android.ui.push.NotificationHelper;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.unlockgesture.UnlockGesturePasswordActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NavigationBarUtils;

public class MelveNixFragmentActivity2 extends AppCompatActivity implements
		ActivityCloseListener {
	public boolean isDissolveGroup = false;
	/**
	 * Calls super.startActivityForResult directly, bypassing this class's override, so only the
	 * given animations are applied.
	 */
	public void startActivityForResultWithTransition(Intent intent,
			int requestCode,int transitionIn,int transitionOut) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(transitionIn, transitionOut);
	}
	protected String mClassName;
	public TitleBar mTitleBar;
	protected Dialog dialog;
	DialogEventListener eventListener;
	protected boolean isShowSmartBar = false;

	public void addDissolveGroupInterface() {
		if (!StringUtil.isBlank(GroupRemoteManager.getInstance()
				.getCurrentGroupId())) {
			EContactApplication.activities.add(this);
		}
	}
	/**
	 * Calls super.finish directly, so this class's default finish animation is skipped in favour
	 * of the given one.
	 */
	public void finishWithTransition(int enterAnimation,int exitAnimation) {
        super.finish();
        overridePendingTransition(enterAnimation, exitAnimation);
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
	

	protected boolean enableUnlock() {
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		if (!isDissolveGroup)
			overridePendingTransition(R.anim.left_to_right_in,
					R.anim.left_to_right_out);
	}

	/**
	 * Return The TitleBar included in this Activity
	 */
	public TitleBar getTitleBar() {
		return mTitleBar;
	}

	protected void initTitleBar() {
		String title = getString(R.string.nav_back);
		if (getIntent() != null) {
			String intentTitle = getIntent().getStringExtra(
					"BUNDLE_TITLEBAR_TITLE");
			if (!TextUtils.isEmpty(intentTitle)) {
				title = intentTitle;
			}
		}
		mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark,
				title);
		mTitleBar.setTopTitle("");
		mTitleBar.setTopLeftClickListener(new CompatActivityBackListener(this));
		mTitleBar.setTopRightClickListener(new CompatActivityCloseListener(this));
	}

	/**
	 * Looks up R.id.titlebar among the given activity's views. If it is missing, nothing is bound
	 * and mTitleBar stays null. setSupportActionBar takes a Toolbar, so TitleBar must be one.
	 */
	protected void bindTitleBar(Activity activity) {
		mTitleBar = (TitleBar) activity.findViewById(R.id.titlebar);
		if (mTitleBar != null) {
			setSupportActionBar(mTitleBar);
			initTitleBar();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if(!isShowSmartBar) {
			NavigationBarUtils.hide(getWindow().getDecorView());
		}
		// Created here, before onResume first registers it on the bus.
		eventListener = new DialogEventListener(this);
		mClassName = getLocalClassName();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeDissolveGroupInterface();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each unregister matches a register in onResume. The bus rejects unregistering an object
		// that is not registered, so the two must stay balanced.
		BusProvider.unregister(this);
		BusProvider.unregister(eventListener);
		AnalyticsHelper.onPagePause(this);
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.register(this);
		BusProvider.register(eventListener);
		AnalyticsHelper.onPageResume(this);
		// app is visible
		EContactApplication.markActivityVisible();
		NotificationHelper.cancelNotification();
		CommonUtils.releaseManager();
		if (enableUnlock() && AppSettings.isLocked()
				&& !AppSettings.isLockInDuration()) {
			Intent intent = new Intent(this,
					UnlockGesturePasswordActivity.class);
			startActivity(intent);
		}
		// Runs on every resume, after the unlock check; removal happens only in onDestroy.
		addDissolveGroupInterface();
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
		// Unlike the other base classes, only IconBadge is updated here when the app goes to the
		// background.
		boolean isClientTop = ActivityNavigator.isClientTopActivity(this);
		// Unlock Func
		if (enableUnlock() && !isClientTop) {
			CommonUtils.registerListener(CommonUtils.defaultTimeout);
		}
		// 进入后台
		if (!isClientTop) {
			// 更新角标
			IconBadge.updateBadge(this, StartActivity.class,
					(int) AppSession.getLastGroupMsgTime());
		}

	}
	public void removeDissolveGroupInterface() {
		EContactApplication.activities.remove(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Shows a group dialog posted on the event bus, dismissing the one
	 * already showing when a new dialog arrives or its group is posted again.
	 */
	class DialogEventListener {
		/**
		 * Group id of the dialog built last; empty when no dialog is tracked.
		 */
		String dialogGroupId = "";
		MelveNixFragmentActivity2 activity;

		public DialogEventListener(MelveNixFragmentActivity2 activity) {
			this.activity = activity;
		}

		@com.squareup.otto.Subscribe
		public void onDialogEvent(GroupDialogHolder holder) {
			// Locks on the listener so that concurrent posts cannot interleave the
			// dismiss-and-replace steps. It reads and writes the outer activity's dialog field.
			synchronized (this) {
				// Example: a dialog for group G is showing. An event for G with no dialog
				// dismisses it and builds nothing. An event for group H that carries a dialog
				// dismisses G's dialog and builds H's, because after dismiss on the main thread
				// isShowing is false. An event for H with no dialog, while G's dialog shows,
				// changes nothing.
				if (dialog != null && dialog.isShowing()
						&& (dialogGroupId.equals(holder.getGroupId())
								|| holder.getDialog() != null)) {
					dialog.dismiss();
					dialogGroupId = "";
				}

				if (holder.getDialog() != null
						&& (dialog == null || !dialog.isShowing())) {
					dialog = holder.buildDialog(activity);
					dialogGroupId = holder.getGroupId();
				}
			}
		}
	}
}
