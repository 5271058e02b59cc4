/*
 * Shows the subscribed tab, sets the static loadIndex to 1 and posts 18. The handler reads
 * loadIndex only when it runs, so loadIndex must be set before the post.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SubscriptionFilterMineListener implements View.OnClickListener {
    final PublicSubscriptionActivity activity;

    SubscriptionFilterMineListener(PublicSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSubscribedTab();
        PublicSubscriptionActivity.loadIndex = 1;
        activity.mHandler.obtainMessage(18).sendToTarget();
    }
}
