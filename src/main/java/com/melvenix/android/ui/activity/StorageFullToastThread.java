/*
 * Shows the storage_full toast from its own thread. Toast needs a Looper on the calling thread, so
 * one is prepared first, and loop() then keeps this thread running.
 */
package com.melvenix.android.ui.activity;

import android.os.Looper;
import android.widget.Toast;

import com.melvenix.client.R;

class StorageFullToastThread extends Thread
{
    final StartActivity activity;

    StorageFullToastThread(StartActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        Looper.prepare();
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.storage_full), Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
