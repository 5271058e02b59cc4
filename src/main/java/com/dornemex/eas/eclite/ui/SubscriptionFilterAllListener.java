/*
 * Switches to the hot tab, then sets the static loadIndex to 0 before posting 18, so the handler
 * reloads using index 0.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SubscriptionFilterAllListener implements View.OnClickListener {
    final PublicSubscriptionActivity activity;

    SubscriptionFilterAllListener(PublicSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHotTab();
        PublicSubscriptionActivity.loadIndex = 0;
        activity.mHandler.obtainMessage(18).sendToTarget();
    }
}
