/*
 * Dialog confirm listener that captures the ssid and attendName when the dialog is built and
 * passes them to WifiSignRelevanceActivity.bindWifi on click.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class WifiRelevanceConfirmListener implements BaseDialog.OnButtonClickListener {
    final WifiSignRelevanceActivity activity;
    final String ssid;
    final String attendName;

    WifiRelevanceConfirmListener(WifiSignRelevanceActivity activity, String ssid, String attendName) {
        this.activity = activity;
        this.ssid = ssid;
        this.attendName = attendName;
    }

    @Override
    public void onBtnClick(View button) {
        activity.bindWifi(ssid, attendName);
    }
}
