/*
 * Callback given to a timeline row's binder. When that row's status is deleted, it removes the
 * entry at the position captured at bind time from the adapter's shared item list. It then asks
 * the list view to redraw.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.TimelineActions;

class DeleteListener implements TimelineActions.TimelineCallback {
    final TimelineAdapter adapter;
    final int position;

    DeleteListener(TimelineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDeleted(Status status) {
    	Logger.logInfoWithTag("onDialogDeleteOK", "onDialogDeleteOK == ");
        this.adapter.items.remove(position);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteFailed(Status status) {
    }
}
