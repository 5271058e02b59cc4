/*
 * Response callback for the remote check-in list. It stops the refresh indicator, parses the JSON
 * into signListResult, takes its signs as signRecords, appends any offline records from the DAO,
 * and re-sorts newest first with SignTimeComparator. The merged list becomes adapterRecords, the
 * server time is stored in date, and the adapter and onRecordsLoaded are notified; a failed
 * request only stops refreshing and shows a timeout toast.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.model.CheckinRecordList;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class SignListCallback implements ResponseCallback<JsonRequest> {
    final MobileCheckInActivity activity;

    SignListCallback(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(int transactionId, JsonRequest output) {
        JSONObject jsonObject = output.jsonObject;
        activity.refreshLayout.setRefreshComplete();

        if (jsonObject != null) {
            activity.signListResult = new CheckinRecordList(jsonObject);
        }

        // When the body is null a result from an earlier reply is used if there is one; with none,
        // nothing else changes.
        if (activity.signListResult != null) {
            activity.signRecords = activity.signListResult.signs;
            List<CheckinRecord> list;
            try {
                // A DAO failure counts as no offline records, so the server list is still shown.
                list = activity.checkinDao.queryOfflineRecords();
            } catch (Exception e) {
                list = new ArrayList<CheckinRecord>();
            }
            // Sorting only runs when offline records were merged in; otherwise the server list
            // keeps its received order.
            if (list != null && !list.isEmpty()) {
                activity.signRecords.addAll(list);
                Collections.sort(activity.signRecords, new SignTimeComparator(this));
            }
            activity.adapterRecords = activity.signRecords;
            activity.date = activity.signListResult.time;
            activity.notifyDataSetChanged();
            activity.onRecordsLoaded();
        }
    }

    @Override
    public void fail(int transactionId, JsonRequest output, AbsException exception) {
        activity.refreshLayout.setRefreshComplete();
        ToastUtils.showToastWithDuration(activity.getApplicationContext(),
                activity.getString(R.string.conn_timeout), Toast.LENGTH_LONG);
    }
}
