/*
 * Click handler in NewMsgActivity that first passes "pubacc_subscribe" to
 * AnalyticsHelper.setUserIdentifier and then starts PublicSubscriptionActivity through
 * ActivityNavigator.startActivitySimple.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.ui.PublicSubscriptionActivity;

class PubSubscribeClickListener implements View.OnClickListener {
    final NewMsgActivity activity;

    PubSubscribeClickListener(NewMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.setUserIdentifier("pubacc_subscribe");
        ActivityNavigator.startActivitySimple(activity, PublicSubscriptionActivity.class);
    }
}
