/*
 * Clicking the bound view asks PublicInfoActivity to toggle the push setting for this account.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class PublicInfoSecondClickListener implements View.OnClickListener {
    final PublicInfoActivity activity;

    PublicInfoSecondClickListener(PublicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePush();
    }
}
