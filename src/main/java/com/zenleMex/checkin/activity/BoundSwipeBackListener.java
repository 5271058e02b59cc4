/*
 * When a swipe-back gesture passes its threshold, this returns the activity's current presetValue
 * under "forresultpreboundsvalue" with result code -1 (Activity.RESULT_OK) and closes the
 * activity. The scroll-state and edge-touch callbacks do nothing.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class BoundSwipeBackListener implements SwipeBackLayout.SwipeListener {

    final MobileSignPointBoundActivity activity;

    BoundSwipeBackListener(MobileSignPointBoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChange(int i, float v) {

    }

    @Override
    public void onEdgeTouch(int i) {

    }

    @Override
    public void onScrollOverThreshold() {
        Intent intent = new Intent();
        intent.putExtra("forresultpreboundsvalue", activity.presetValue);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
