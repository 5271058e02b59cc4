/*
 * Async callback that loads all cached check-in records from the activity's DAO, publishes them as
 * both signRecords and adapterRecords, then notifies the list. When constructed with refresh set,
 * success also shows the refresh indicator and starts loadRemoteRecords, so cached data appears
 * first and the server copy follows.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;

class RefreshCallback extends AsyncExecutor.Callback<Object> {
    final MobileCheckInActivity activity;
    final boolean refresh;

    RefreshCallback(MobileCheckInActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void fail(Object input, AbsException error) {
        // On failure both fields point to one new empty list, so the adapter shows nothing rather
        // than an older list.
        activity.signRecords = new ArrayList<CheckinRecord>();
        activity.adapterRecords = activity.signRecords;
        activity.notifyDataSetChanged();
    }

    @Override
    public void run(Object input) throws AbsException {
        try {
            // A query failure is not passed on; it falls back to an empty list so adapterRecords
            // is still assigned.
            activity.signRecords = activity.checkinDao.queryAll();
        } catch (Exception e) {
            activity.signRecords = new ArrayList<CheckinRecord>();
        }
        activity.adapterRecords = activity.signRecords;
    }

    @Override
    public void success(Object input) {
        activity.notifyDataSetChanged();
        if (refresh) {
            activity.refreshLayout.setRefreshing(true);
            activity.loadRemoteRecords();
        }
    }
}
