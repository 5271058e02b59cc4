/*
 * Logs a "like" label under the smartRadar analytics event and shows a thank-you toast; nothing
 * else changes. UnlikeClickListener mirrors it with "unlike".
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class LikeClickListener implements View.OnClickListener
{
    final SmartRadarActivity activity;

    LikeClickListener(SmartRadarActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        AnalyticsHelper.logEventWithLabel(activity.getApplicationContext(), "smartRadar", "like");
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.thank_your_feedback));
    }
}
