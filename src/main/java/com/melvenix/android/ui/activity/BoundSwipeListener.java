/*
 * Treats a swipe-back past the threshold on the bound-value screen like a selection. The current
 * preBoundValue is returned with RESULT_OK and the activity finishes, while scroll and edge-touch
 * events are ignored.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class BoundSwipeListener implements SwipeBackLayout.SwipeListener {
    final MobileSignPointBoundActivity activity;

    BoundSwipeListener(MobileSignPointBoundActivity mobileSignPointBoundActivity) {
        this.activity = mobileSignPointBoundActivity;
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }

    @Override
    public void onScrollOverThreshold() {
        // Sends whatever preBoundValue holds at that moment, under the same extra key that
        // BoundItemClickListener uses.
        Intent mIntent = new Intent();
        mIntent.putExtra("forresultpreboundsvalue", this.activity.preBoundValue);
        this.activity.setResult(-1, mIntent);
        this.activity.finish();
    }
}
