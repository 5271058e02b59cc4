/*
 * Swipe-back listener for WifiAutoSignSettingActivity. When the swipe crosses the threshold, it
 * returns the UserPrefs wifi sign setting as an OK result and finishes the activity.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;

import com.melvenix.android.settings.UserPrefs;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class WifiSwipeBackListener implements SwipeBackLayout.SwipeListener {
    final WifiAutoSignSettingActivity activity;

    WifiSwipeBackListener(WifiAutoSignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {

    }

    @Override
    public void onEdgeTouch(int edgePosition) {

    }

    @Override
    public void onScrollOverThreshold() {
        // Builds the same result as WifiSettingOkClickListener, so swiping back and pressing OK
        // report the setting the same way.
        Intent data = new Intent();
        data.putExtra("wifisignenablekey", UserPrefs.isWifiSignOpen());
        activity.setResult(-1, data);
        activity.finish();
    }
}
