/*
 * Click handler for the scan activity: any click simply finishes that activity.
 */
package com.google.zxing.preview;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ScanActivity activity;

    FinishClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
