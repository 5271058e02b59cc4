/*
 * Click handler that closes WifiAutoSignSettingActivity and returns the current wifi sign on/off
 * setting from UserPrefs under wifisignenablekey.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.settings.UserPrefs;

class WifiSettingOkClickListener implements View.OnClickListener {
    final WifiAutoSignSettingActivity activity;

    WifiSettingOkClickListener(WifiAutoSignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("wifisignenablekey", UserPrefs.isWifiSignOpen());
        // -1 is Activity.RESULT_OK, so the caller receives the setting as a successful result.
        activity.setResult(-1, data);
        activity.finish();
    }
}
