/*
 * Handles the upload button: logs an analytics event, shows a cancelable loading dialog and
 * submits the record's cached sign-in data through OfflineSignSync; SyncResultListener receives
 * the result and reaches the adapter and record through this listener.
 */
package com.zenleMex.checkin;

import android.view.View;

import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.share2.OfflineSignSync;
import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;

class SyncRecordListener implements BaseDialog.OnButtonClickListener {
    final CheckInAdapter adapter;
    final SignRecord record;

    SyncRecordListener(CheckInAdapter adapter, SignRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onBtnClick(View button) {
        AnalyticsHelper.logEvent(adapter.context, "signin_record_syn");
        // A null record skips the upload, but the event is still logged.
        if (record != null) {
            LoadingDialog
                    .getInstance()
                    .show(adapter.context,
                            adapter.context.getString(R.string.ext_95),
                            true, true);
            OfflineSignSync helper = new OfflineSignSync(
                    adapter.context);

            // The payload is looked up in statusCache by record id at click time.
            helper.submitSign(
                    adapter.statusCache.findById(record.id),
                    new SyncResultListener(this));
        }
    }
}
