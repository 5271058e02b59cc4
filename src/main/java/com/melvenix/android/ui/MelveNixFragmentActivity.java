/*
 * Fragment activity base that sets a TitleBar as the action bar's custom view and applies slide
 * transitions to activity starts and finishes. onCreate builds the title bar after the parent's
 * setup and takes the back button text from the BUNDLE_TITLEBAR_TITLE extra when it is present.
 * While resumed, the activity itself is registered on the event bus, in addition to the parent's
 * dialog listener. onResume and onStop repeat the unlock and background steps, gated by
 * enableUnlock.
 */
package com.melvenix.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.melvenix.android.badge.ShortcutBadger;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.fragment.IconBadge;
import com.melvenix.android.ui.push.NotificationHelper;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.unlockgesture.UnlockGesturePasswordActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NavigationBarUtils;

public class MelveNixFragmentActivity extends KDBaseFragmentActivity {

	protected String mClassName;
	protected ActionBar mActionBar;
	public TitleBar mTitleBar;
	protected Dialog dialog;
	/**
	 * Read in onCreate. To keep the navigation bar visible, a subclass must assign this field
	 * before calling super.onCreate.
	 */
	protected boolean isShowSmartBar = false;
	
	protected boolean enableUnlock() {
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		// The parent finish has already called overridePendingTransition; this call comes after
		// it, with a different enter animation.
		if (!isDissolveGroup)
			overridePendingTransition(R.anim.left_to_right_in,R.anim.left_to_right_out);
	}

	/**
	 * Return The TitleBar included in this Activity
	 */
	public TitleBar getTitleBar() {
		return mTitleBar;
	}

	/**
	 * Needs a theme that provides a support action bar, because getSupportActionBar returns null
	 * otherwise. Must run before initTitleBar, which uses mTitleBar.
	 */
	protected void initActionBar() {
		mActionBar = getSupportActionBar();
		mTitleBar = new TitleBar(this);
		mActionBar.setCustomView(mTitleBar);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	}

	protected void initTitleBar() {
		// Example: when launched with BUNDLE_TITLEBAR_TITLE set to "Chats", the back button reads
		// Chats; when the extra is missing or empty, it shows the nav_back string.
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
		mTitleBar.setTopLeftClickListener(new TopLeftClickListener(this));
		mTitleBar.setTopRightClickListener(new TopRightClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if(!isShowSmartBar) {
			NavigationBarUtils.hide(getWindow().getDecorView());
		}
		mClassName = getLocalClassName();
		initActionBar();
		initTitleBar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.unregister(this);
		AnalyticsHelper.onPagePause(this);
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		BusProvider.register(this);
		AnalyticsHelper.onPageResume(this);
		// app is visible
		EContactApplication.markActivityVisible();
		NotificationHelper.cancelNotification();
		CommonUtils.releaseManager();
		// This check runs in addition to the parent's unlock check in onResume. Returning false
		// from enableUnlock turns off only this one.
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
		AnalyticsHelper.trackActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsHelper.stopSession();
		// Computed once and used by both checks below. The parent onStop has already run its own
		// background steps before this point.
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

			ShortcutBadger.with(getApplicationContext()).count(
					(int) AppSession.getLastGroupMsgTime());
		}
		
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// The theme is applied before inflation, so the layout's views resolve their attributes
		// from DefaultTheme.
		setTheme(R.style.DefaultTheme);
		super.setContentView(layoutResID);

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Also applies to the unlock screen started from onResume.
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
}
