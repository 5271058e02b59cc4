/*
 * Dialog button handler that always logs an analytics event, then for a non-null record shows a
 * loading dialog and submits the stored status entry for that record id through ClockInManager.
 * The result goes to SyncResultListener, which dismisses the dialog and swaps in the returned
 * record.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ClockInManager;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;

class SyncClickListener implements BaseDialog.OnButtonClickListener {
	final CheckinRecordAdapter adapter;
	final CheckinRecord record;

	SyncClickListener(CheckinRecordAdapter adapter, final CheckinRecord _record) {
		this.adapter = adapter;
		this.record = _record;
	}

	@Override
	public void onBtnClick(View v) {
		AnalyticsHelper.logEvent(adapter.activity, "signin_record_syn");

		if (record != null) {
			LoadingDialog.getInstance().show(adapter.activity, adapter.activity.getResources().getString(R.string.waiting), true, true);
			ClockInManager.getInstance(adapter.activity.getApplicationContext())
					.submitSignRecord(adapter.statusDao.queryById(record.id), new SyncResultListener(this));
		}

	}
}
