/*
 * Finishes StartActivity when run; it holds no other state.
 */
package com.melvenix.android.ui.activity;

class FinishRunnable implements Runnable
{
    final StartActivity activity;

    FinishRunnable(StartActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.finish();
    }
}
