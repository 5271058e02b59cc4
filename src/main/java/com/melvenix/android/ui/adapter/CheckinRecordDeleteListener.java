/*
 * Dialog button handler that deletes one check-in record from both DAOs and removes the adapter's
 * list entry at the position captured at construction. It then broadcasts the new list size as
 * "sign_count" and refreshes the list, so that position must still point at the same record when
 * the button is clicked.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.model.CheckinRecord;

class CheckinRecordDeleteListener implements BaseDialog.OnButtonClickListener {
	final CheckinRecordAdapter adapter;
	final CheckinRecord record;
	final int position;

	CheckinRecordDeleteListener(CheckinRecordAdapter adapter, final CheckinRecord record, int position) {
		this.adapter = adapter;
		this.record = record;
		this.position = position;
	}

	@Override
	public void onBtnClick(View v) {
		adapter.checkinDao.deleteById(record.id);
		adapter.statusDao.deleteById(record.id);
		adapter.list.remove(position);
		Intent intent = new Intent();
		intent.putExtra("sign_count", adapter.list.size());
		intent.setAction("android.intent.action.updateSignCountReceiver");
		adapter.activity.sendBroadcast(intent);
		// The null placeholder is added after the broadcast, so deleting the last record
		// broadcasts a count of 0 while the list still holds one null row.
		if (adapter.list.size() == 0) {
			adapter.list.add(0, null);
		}
		adapter.notifyDataSetChanged();
	}
}
