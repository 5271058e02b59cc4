/*
 * Responds to a swipe-back gesture on the check-point screen by setting result code 37 with the
 * current position; it does not call finish itself.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class CheckPointSwipeBackListener implements SwipeBackLayout.SwipeListener {
    final MoBileSignSetCheckPointActivity activity;

    CheckPointSwipeBackListener(MoBileSignSetCheckPointActivity activity) {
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
        // Only crossing the threshold sets a result; edge touches and scroll-state changes are
        // ignored.
        Intent intent = new Intent();
        intent.putExtra(MoBileSignSetCheckPointActivity.RESULT_POINT_KEY, activity.position);
        activity.setResult(37,
                intent);
    }
}
