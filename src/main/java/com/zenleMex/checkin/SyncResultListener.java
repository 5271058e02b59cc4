/*
 * Receives the outcome of an offline record upload: on success it dismisses the loading dialog,
 * swaps the uploaded record for the server's copy and drops the local copies; on error it shows
 * one of two messages.
 */
package com.zenleMex.checkin;

import android.widget.Toast;

import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.share2.OfflineSignSync;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class SyncResultListener implements OfflineSignSync.SignCallback {
    final SyncRecordListener owner;

    SyncResultListener(SyncRecordListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SignRecord signRecordRs) {
        if (!UiHelper.isActivityAlive(owner.adapter.context)) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showToastWithDuration(owner.adapter.context,
                    owner.adapter.context.getString(R.string.checkin_success),
                    Toast.LENGTH_LONG);

            // A null result leaves the list and both stores unchanged.
            if (signRecordRs != null) {

                // indexOf finds the record by equals; the new record goes into the same index,
                // e.g. a record at index 2 is replaced by the result at index 2. When the record
                // is gone from the list nothing is replaced and the stores keep their entries.
                int p = owner.adapter.list.indexOf(owner.record);
                if (p >= 0) {
                    owner.adapter.list.remove(owner.record);
                    owner.adapter.list.add(p, signRecordRs);
                    owner.adapter.notifyDataSetChanged();
                    // The stores are cleared by the old record's id after the list has been
                    // updated.
                    owner.adapter.statusCache
                            .deleteById(owner.record.id);
                    owner.adapter.offlineCache.deleteById(owner.record.id);
                }

            }
        }
    }

    @Override
    public void onError(int errorCodeCode) {
        if (!UiHelper.isActivityAlive(owner.adapter.context)) {
            LoadingDialog.getInstance().dismiss();
            // Error code 101 selects its own message; every other code gets the general one.
            if (errorCodeCode == 101) {
                ToastUtils.showToastWithDuration(owner.adapter.context, owner.adapter.context.getString(R.string.ext_182), Toast.LENGTH_LONG);
            } else {
                ToastUtils.showToastWithDuration(owner.adapter.context, owner.adapter.context.getString(R.string.ext_183), Toast.LENGTH_LONG);
            }
        }
    }
}
