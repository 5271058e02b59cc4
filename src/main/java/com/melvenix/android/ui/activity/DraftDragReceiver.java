/*
 * Receives draft broadcasts and, when result is false, queues the draft to be put back into the
 * activity's list.
 */
package com.melvenix.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.model.Draft;

class DraftDragReceiver extends BroadcastReceiver
{

    final StatusDraftActivity activity;

    DraftDragReceiver(StatusDraftActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {

        if (!intent.getBooleanExtra("result", true))
        {
            Draft draft = (Draft)intent.getSerializableExtra("drag");
            // Each failure wraps the pending runnable, so all chained reinserts run when the
            // newest one fires.
            activity.delayedRefresh = new DraftInsertRunnable(this,draft,activity.delayedRefresh);
        }
        // Nothing is posted until resultReceived is set; meanwhile the chain waits in
        // delayedRefresh and runs 3000 ms after a later broadcast posts it.
        if((activity.resultReceived) && (activity.delayedRefresh != null))
        activity.mListView.postDelayed(activity.delayedRefresh, 3000L);
       
    }
}
