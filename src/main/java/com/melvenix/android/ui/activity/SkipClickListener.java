/*
 * Skip button handler that marks indexShown, stops the countdown and starts the splash, as
 * AdLoadCallback does when there is no ad.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class SkipClickListener implements View.OnClickListener
{
    final StartActivity activity;

    SkipClickListener(StartActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.indexShown.set(true);
        if (activity.countDownTimer != null)
            activity.countDownTimer.cancel();
        activity.startSplashThread();
    }
}
