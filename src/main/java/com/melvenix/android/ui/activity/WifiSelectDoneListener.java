/*
 * Closes the Wi-Fi selection screen with RESULT_OK, putting the activity's current wifiList in the
 * result intent under "checkpointwifikey", the same extra WifiSelectConfirmListener uses.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class WifiSelectDoneListener implements View.OnClickListener {

    final MoBileSignSelectWifiActivity activity;

    WifiSelectDoneListener(MoBileSignSelectWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.putExtra("checkpointwifikey", activity.wifiList);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }

}
