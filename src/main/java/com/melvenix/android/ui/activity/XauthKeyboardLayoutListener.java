/*
 * Runs on every global layout pass, comparing the height of the window's root with the height of
 * the activity's root view.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melvenix.client.R;

class XauthKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XauthLoginActivity activity;

	XauthKeyboardLayoutListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// A height difference above 100dp means the soft keyboard is showing
		int difference = activity.rootView.getRootView().getHeight() - activity.rootView.getHeight();
		// The threshold scales with density: at density 2.0 a difference above 200 pixels counts
		// as the keyboard showing, which hides the dropdown and the user icon.
		if (difference > 100 * activity.rootView.getResources().getDisplayMetrics().density) {
			activity.loginListLayout.setVisibility(View.GONE);
			activity.findViewById(R.id.menu_left_iv_user_icon).setVisibility(View.INVISIBLE);
		} else {
			// Otherwise the icon is shown again, but the dropdown is not reopened.
			activity.findViewById(R.id.menu_left_iv_user_icon).setVisibility(View.VISIBLE);
		}
	}

}
