/*
 * Logs an "unlike" label under the smartRadar analytics event and shows the same thank-you toast
 * as LikeClickListener; repeated taps log repeated events.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class UnlikeClickListener implements View.OnClickListener
{
    final SmartRadarActivity activity;

    UnlikeClickListener(SmartRadarActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        AnalyticsHelper.logEventWithLabel(activity.getApplicationContext(), "smartRadar", "unlike");
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.thank_your_feedback));
    }
}
