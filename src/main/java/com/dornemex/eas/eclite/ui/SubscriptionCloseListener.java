/*
 * Closes PublicSubscriptionActivity when the bound view is clicked, with no other cleanup here.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SubscriptionCloseListener implements View.OnClickListener {
    final PublicSubscriptionActivity activity;

    SubscriptionCloseListener(PublicSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
