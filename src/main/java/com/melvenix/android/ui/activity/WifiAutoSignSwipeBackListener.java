/*
 * Treats a swipe-back past the threshold like pressing save: it returns the UserPrefs Wi-Fi sign
 * flag under wifisignenablekey with RESULT_OK and then finishes. Both ways of leaving therefore
 * report the same result.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.settings.UserPrefs;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Only onScrollOverThreshold acts. onEdgeTouch and onScrollStateChange are left empty.
 */
class WifiAutoSignSwipeBackListener implements SwipeBackLayout.SwipeListener {

	final WifiAutoSignSettingActivity activity;

	WifiAutoSignSwipeBackListener(WifiAutoSignSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEdgeTouch(int state) {

	}

	@Override
	public void onScrollStateChange(int edgeFlag, float scrollPercent) {

	}

	@Override
	public void onScrollOverThreshold() {
		Intent intent = new Intent();
		intent.putExtra("wifisignenablekey", UserPrefs.isWifiSignOpen());
		// The result is set before finish so that the caller receives it.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
