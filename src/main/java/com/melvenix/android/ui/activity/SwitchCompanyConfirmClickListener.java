/*
 * Confirms a company switch. When a request handle exists, it destroys the handle, cancels the
 * activity's pending requests on the limited engine, opens home and finishes. Without a handle the
 * click does nothing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.NetworkManager;

class SwitchCompanyConfirmClickListener implements View.OnClickListener {
    final SwitchCompanyActivity activity;

    SwitchCompanyConfirmClickListener(SwitchCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.requestHandle != null) {
            this.activity.requestHandle.destroy();
            NetworkManager.getInstance().getLimitedEngine().cancelRequests(this.activity, true);
            this.activity.startHome();
            this.activity.finish();
        }
    }
}
