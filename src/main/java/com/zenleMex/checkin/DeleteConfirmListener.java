/*
 * Handles the delete button: removes the record from both local stores by id and from the
 * adapter's list by position, broadcasts the new count, then refreshes the list.
 */
package com.zenleMex.checkin;

import android.content.Intent;
import android.view.View;

import com.zenleMex.checkin.attendance.SignRecord;
import com.melvenix.android.dailog.BaseDialog;

class DeleteConfirmListener implements BaseDialog.OnButtonClickListener {
    final CheckInAdapter adapter;
    final SignRecord record;
    final int position;

    DeleteConfirmListener(CheckInAdapter adapter, SignRecord record,
                          int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onBtnClick(View button) {
        adapter.offlineCache.deleteById(record.id);
        adapter.statusCache.deleteById(record.id);
        adapter.list.remove(position);
        Intent intent = new Intent();
        // The count is taken before the placeholder is added, so deleting the last record
        // broadcasts 0.
        intent.putExtra("sign_count", adapter.list.size());
        intent.setAction("android.intent.action.updateSignCountReceiver");
        adapter.context.sendBroadcast(intent);
        if (adapter.list.size() == 0) {
            // A null placeholder keeps the list non-empty; bind hides that row.
            adapter.list.add(0, null);
        }
        adapter.notifyDataSetChanged();
    }
}
