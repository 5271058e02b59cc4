package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.settings.UserPrefs;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Only vc acts. fb and a are left empty.
 */
class WifiAutoSignSwipeBackListener implements SwipeBackLayout.a_2 {

	final WifiAutoSignSettingActivity activity;

	WifiAutoSignSwipeBackListener(WifiAutoSignSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void fb(int state) {

	}

	@Override
	public void a(int edgeFlag, float scrollPercent) {

	}

	@Override
	public void vc() {
		// Same result as the save button, so swiping back also hands back the switch state with
		// RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("wifisignenablekey", UserPrefs.isWifiSignOpen());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
