/*
 * Handles the result of resubmitting a check-in record. Both outcomes dismiss the loading dialog
 * opened by SyncClickListener and show a toast.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.util.ClockInManager;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SyncResultListener implements ClockInManager.SignListener {
	final SyncClickListener sync;

	SyncResultListener(SyncClickListener listener) {
		this.sync = listener;
	}

	@Override
	public void onSignSuccess(CheckinRecord record) {
		LoadingDialog.getInstance().dismiss();
		ToastUtils.showToastWithDuration(sync.adapter.activity, sync.adapter.activity.getResources().getString(R.string.checkin_success), 1);
		if (record != null) {
			// The old record is replaced only if it is still in the list, and at the same index so
			// row order is kept. Its DAO rows are deleted only in that case, after the refresh.
			int index = sync.adapter.list.indexOf(sync.record);
			if (index >= 0) {
				sync.adapter.list.remove(sync.record);
				sync.adapter.list.add(index, record);
				sync.adapter.notifyDataSetChanged();
				sync.adapter.statusDao.deleteById(sync.record.id);
				sync.adapter.checkinDao.deleteById(sync.record.id);
			}
		}
	}

	@Override
	public void onSignFailure(int response, String errorCode) {
		LoadingDialog.getInstance().dismiss();
		// Codes 107 and 101 show the errorCode text itself; any other code shows the generic
		// upload-failure message.
		if (response == 107 || response == 101) {
			ToastUtils.showToastWithDuration(sync.adapter.activity, errorCode, 1);
		} else {
			ToastUtils.showToastWithDuration(sync.adapter.activity, sync.adapter.activity.getResources().getString(R.string.upload_fail), 1);
		}
	}
}
