/*
 * Toggles the camera light through the activity's camera helper, then sets the light button's
 * background to match what changeLightingState returns.
 */
package com.melvenix.android.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.melvenix.client.R;

class LightToggleListener implements View.OnClickListener {

    final MakeVideoActivity activity;

    LightToggleListener(MakeVideoActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        // A true result selects the offlight drawable, and false selects the onlight drawable.
        if (activity.cameraHelper.changeLightingState()) {
            activity.lightButton.setBackgroundResource(R.drawable.status_btn_offlight_normal);
        } else {
            activity.lightButton.setBackgroundResource(R.drawable.status_btn_onlight_normal);
        }
    }
}
