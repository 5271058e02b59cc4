/*
 * Treats a completed swipe-back as a confirmation. Once the gesture passes its threshold, the
 * remark text is returned under "signremarkkey" with RESULT_OK and the activity finishes;
 * scroll-state and edge-touch events are ignored.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class RemarkSwipeBackListener implements SwipeBackLayout.SwipeListener {

    final MobileSignPointRemarkActivity activity;

    RemarkSwipeBackListener(MobileSignPointRemarkActivity activity) {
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
        intent.putExtra("signremarkkey", activity.remarkEdit.getText().toString());
        activity.setResult(-1, intent);
        activity.finish();
    }
}
