package com.melvenix.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.client.R;

/**
 * SwipeBackActivity for screens whose layout carries its own title bar (R.id.titlebar), bound by
 * initActionBar after setContentView.
 */
public class SwipeBackActivity2 extends SwipeBackActivity {

	/**
	 * Takes the title bar from the activity's layout in place of the one in the action bar, and
	 * sets it up again with initTitleBar. Without one in the layout the action bar's stays. A layout that
	 * a screen with the action bar's title bar also shows keeps its own hidden until this shows it.
	 */
	protected void initActionBar(Activity activity) {
		TitleBar titleBar = (TitleBar) activity.findViewById(R.id.titlebar);
		if (titleBar == null) {
			return;
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		titleBar.setVisibility(View.VISIBLE);
		mTitleBar = titleBar;
		initTitleBar();
	}

	public void finishWithTransition(int enterAnimation, int exitAnimation) {
		finish();
		overridePendingTransition(enterAnimation, exitAnimation);
	}

	public void finishWithAnimation(int enterAnimation, int exitAnimation) {
		finishWithTransition(enterAnimation, exitAnimation);
	}

	public void startActivityForResult(Intent intent, int requestCode, int enterAnimation, int exitAnimation) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(enterAnimation, exitAnimation);
	}

	public void startActivityForResultWithAnim(Intent intent, int requestCode, int enterAnimation, int exitAnimation) {
		startActivityForResult(intent, requestCode, enterAnimation, exitAnimation);
	}

	public void setSwipeBackEnabled(boolean enable) {
		setSwipeGestureEnabled(enable);
	}
}
