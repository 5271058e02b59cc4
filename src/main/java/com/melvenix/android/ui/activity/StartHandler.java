/*
 * Handler for StartActivity that shows the countdown seconds and records when the ad is ready.
 */
package com.melvenix.android.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

class StartHandler extends Handler
{
    final StartActivity activity;

    StartHandler(StartActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        // 16: countdown tick with the remaining seconds, 17: ad ready
        switch (message.what)
        {
        default:
            return;
        case 16:
            long seconds = ((Long)message.obj).longValue();
            activity.countdownText.setVisibility(View.VISIBLE);
            // Each tick formats the seconds into the time_skip string and makes the label visible.
            activity.countdownText.setText(DeviceInfo.formatAppString(R.string.time_skip, seconds));
            return;
        // Case 17 falls out of the switch to set adReady, which AdWaitTask checks together with
        // indexShown; other codes return with no effect.
        case 17:
        }
        activity.adReady.set(true);
    }
}
