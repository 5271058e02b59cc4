/*
 * Executor callback that applies fetched reaction counts to the statuses of the owning fragment,
 * reached through CountsLoadCallback. run copies each StatusCounts entry onto the status at the
 * same index. success refreshes the timeline adapter, then queues a TimelineSaveCallback job with
 * the status ids so the updated statuses are persisted. fail calls the empty onError.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.Status;
import com.melvenix.android.model.StatusCounts;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONArray;

class StatusCountsCallback extends AsyncExecutor.Callback {
    /**
     * Ids of the statuses whose counts were requested. They become the input of the follow-up save
     * job.
     */
    final JSONArray statusIds;
    
    final CountsLoadCallback owner;

    StatusCountsCallback(CountsLoadCallback owner, JSONArray statusIds) {
        this.owner = owner;
        this.statusIds = statusIds;
    }

    public void onError(JSONArray result, AbsException ex) {
    }

    public void onCountsUpdated(JSONArray result) {
        owner.fragment.timelineAdapter.notifyDataSetChanged();
        // Saving is queued only after the adapter refresh, so it persists statuses that already
        // carry the new counts.
        AsyncExecutor.executeDefault(statusIds, new TimelineSaveCallback(this));
    }

    public void updateStatusCounts(JSONArray jsonArray) throws AbsException {
        // When the parsed list is null or empty, no status changes.
        List<StatusCounts> list = StatusCounts.listStatusCounts(jsonArray);

        if (list != null && list.size() > 0) {
            // Counts are matched by position, and the loop stops at the shorter list. With 5
            // counts and 3 statuses, only indices 0 to 2 are updated.
            for (int i = 0; i < list.size() && i < owner.fragment.statuses.size(); i++) {
                Status s = owner.fragment.statuses.get(i);
                s.updateCounts(list.get(i));
                // Writes the same object back. The status was already changed in place by
                // updateCounts.
                owner.fragment.statuses.set(i, s);
            }
        }

    }

    @Override
    public void fail(Object result, AbsException ex) {
        onError((JSONArray) result, ex);
    }

    @Override
    public void run(Object result) throws AbsException {
        updateStatusCounts((JSONArray) result);
    }

    @Override
    public void success(Object result) {
        onCountsUpdated((JSONArray) result);
    }
}
