/*
 * Click listener that closes the scan activity by calling finish on it.
 */
package com.google.zxing.preview;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ScanActivity activity;

    CloseClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
