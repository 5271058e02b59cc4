/*
 * Starts loadSubscriptions on PublicSubscriptionActivity when the refresh view is clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SubscriptionRefreshListener implements View.OnClickListener {
    final PublicSubscriptionActivity activity;

    SubscriptionRefreshListener(PublicSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSubscriptions();
    }
}
