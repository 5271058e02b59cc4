package com.melvenix.android.ui.activity;

import com.melvenix.android.service.CancellableThread;

/**
 * Waits for both adReady and indexShown before routing by login state.
 */
class AdWaitTask extends CancellableThread
{
    final StartActivity activity;

    AdWaitTask(StartActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        // Spins until both flags are set or the task is cancelled.
        while (!isCancelled())
        {
            // Both flags are atomics set from other threads. Routing happens once, then the task
            // ends.
            if ((activity.adReady.get()) && (activity.indexShown.get()))
            {
                activity.routeByLoginState();
                return;
            }
        }
    }
}
