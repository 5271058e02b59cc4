/*
 * Adds swipe-to-go-back on top of the title bar activity, through a helper that is created in
 * onCreate and attached in onPostCreate. It also registers its own receiver for connectivity
 * changes and the logout action, alongside the one the parent registers, and unregisters it in
 * onDestroy.
 */
package com.melvenix.android.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class SwipeBackActivity extends MelveNixFragmentActivity {

	private SwipeBackActivityHelper swipeBackHelper;
	
	AtomicBoolean ReceiverRunning = new AtomicBoolean(true);

	private BroadcastReceiver myBroadcastReceiver = new LogoutReceiver2(this);

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackHelper.getSwipeBackLayout();
	}

	/**
	 * The activity will be finished when swiping to it's pre activity
	 */
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinishActivity();
	}

	/**
	 * Set whether the gesture of swiping back could be used
	 */
	public void setSwipeGestureEnabled(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v == null) {
			return swipeBackHelper.findViewById(id);
		}
		return v;
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction("com.dornemex.xt.user.logout");
		registerReceiver(myBroadcastReceiver, intentFilter);
		
		// onActivityCreate here and onPostCreate later must both run, in that order, before the
		// helper's layout is used.
		swipeBackHelper = new SwipeBackActivityHelper(this);
		swipeBackHelper.onActivityCreate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		swipeBackHelper.onPostCreate();
	}
}
