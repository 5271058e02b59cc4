/*
 * Treats a swipe past the threshold on the Wi-Fi selection screen like the done button: it returns
 * wifiList under "checkpointwifikey" with RESULT_OK and finishes. Edge touches and scroll-state
 * changes do nothing.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class WifiSelectSwipeBackListener implements
        SwipeBackLayout.SwipeListener {

    final MoBileSignSelectWifiActivity activity;

    WifiSelectSwipeBackListener(MoBileSignSelectWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {

    }

    @Override
    public void onScrollOverThreshold() {
        Intent intent = new Intent();
        intent.putExtra("checkpointwifikey", activity.wifiList);
        activity.setResult(Activity.RESULT_OK, intent);
        // Unlike the check-point swipe listener, this one calls finish itself.
        activity.finish();
    }

}
