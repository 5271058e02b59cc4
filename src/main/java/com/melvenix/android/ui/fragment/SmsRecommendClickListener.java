/*
 * Sends the recommendation text by SMS when the button is tapped and records the tap as an
 * analytics event.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ContactActionHandler;

class SmsRecommendClickListener implements View.OnClickListener {
    final SmsRecommendFragmentActivity activity;

    SmsRecommendClickListener(SmsRecommendFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // extraText is read from the activity at click time.
        ContactActionHandler.shareTextViaSms(activity, activity.extraText);
        AnalyticsHelper.trackEvent(activity, "recommend_sendmessage");
    }
}
