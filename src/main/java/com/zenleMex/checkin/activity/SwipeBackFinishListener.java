/*
 * When a swipe-back gesture passes the close threshold, the check-point screen sets result code 37
 * with its current checkpoint under "setcheckpointinfokey". The other swipe events are ignored.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class SwipeBackFinishListener implements SwipeBackLayout.SwipeListener {

    final MoBileSignSetCheckPointActivity activity;

    SwipeBackFinishListener(MoBileSignSetCheckPointActivity activity) {
        super();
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
        intent.putExtra("setcheckpointinfokey", activity.checkpoint);
        activity.setResult(37, intent);
    }
}
