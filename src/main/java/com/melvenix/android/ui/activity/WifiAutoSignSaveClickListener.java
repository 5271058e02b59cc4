/*
 * On click, returns the current Wi-Fi sign preference from UserPrefs to the caller under the extra
 * key wifisignenablekey with RESULT_OK, then finishes the settings activity.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.settings.UserPrefs;

class WifiAutoSignSaveClickListener implements View.OnClickListener {

	final WifiAutoSignSettingActivity activity;

	WifiAutoSignSaveClickListener(WifiAutoSignSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("wifisignenablekey", UserPrefs.isWifiSignOpen());
		// The result is set before finish so that it is delivered to the caller.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
