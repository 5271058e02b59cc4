/*
 * The done button of the Wi-Fi selection matches WifiSelectConfirmListener, and the swipe-back
 * listener returns the same extra and result code.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the current wifiList under "checkpointwifikey" with RESULT_OK and closes the screen.
 */
class WifiSelectDoneListener implements View.OnClickListener {

    final MoBileSignSelectWifiActivity activity;

    WifiSelectDoneListener(MoBileSignSelectWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("checkpointwifikey", activity.wifiList);
        activity.setResult(Activity.RESULT_OK, intent);
        // Unlike the swipe-back path, which only sets the result, this listener closes the screen
        // itself.
        activity.finish();
    }
}
