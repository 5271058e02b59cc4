/*
 * A two-step fallback button on the location picker that disables itself on click. With pageStart
 * 1 it moves to 2 and offers a photo check-in instead. With pageStart 2 it returns result code 100
 * with an empty intent and closes the screen. Any other pageStart value does nothing beyond
 * disabling the button.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

class LocationRetryClickListener implements View.OnClickListener {
    final SelectLocationActivity locationActivity;

    LocationRetryClickListener(SelectLocationActivity selectLocationActivity) {
        this.locationActivity = selectLocationActivity;
    }

    @Override
    public void onClick(View v) {
        locationActivity.tvSelectionCheck.setEnabled(false);
        if (locationActivity.pageStart == 1) {
            locationActivity.pageStart = 2;
            locationActivity.tvSelectionCheck.setText("找不到我的位置,使用拍照签到");
        } else if (locationActivity.pageStart == 2) {
            Intent intent = new Intent();
            locationActivity.setResult(100, intent);
            locationActivity.finish();
        }
    }
}
