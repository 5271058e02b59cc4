package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Leaving the Wi-Fi selection by swipe returns the selection with RESULT_OK, as the title bar
 * buttons do.
 */
class WifiSelectSwipeBackListener implements SwipeBackLayout.SwipeListener {

    final MoBileSignSelectWifiActivity activity;

    WifiSelectSwipeBackListener(MoBileSignSelectWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChange(int i, float f) {
    }

    @Override
    public void onEdgeTouch(int i) {
    }

    @Override
    public void onScrollOverThreshold() {
        Intent intent = new Intent();
        intent.putExtra("checkpointwifikey", activity.wifiList);
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
