/*
 * Deletes one check-in record after closing any open row menu. Offline records are removed at once
 * from both DAOs and from the list. Online records show a progress dialog and send a delete
 * request, and DeleteCallback applies its result.
 */
package com.melvenix.android.ui.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

class DeleteClickListener implements View.OnClickListener {
	final CheckinRecordAdapter adapter;
	final int position;

	DeleteClickListener(CheckinRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		AnalyticsHelper.logEvent(adapter.activity, "signin_record_delete");
		adapter.closeOpenItem();
		// Expects a non-null record at this position.
		if (adapter.list.get(position).isOffLine()) {
			adapter.checkinDao.deleteById(adapter.list.get(position).id);
			adapter.statusDao.deleteById(adapter.list.get(position).id);
			adapter.list.remove(position);

			Intent intent = new Intent();
			intent.putExtra("sign_count", adapter.list.size());
			intent.setAction("android.intent.action.updateSignCountReceiver");
			adapter.activity.sendBroadcast(intent);

			// Removing the last record leaves the single-null marker, so getView shows the empty
			// state.
			if (adapter.list.size() == 0) {
				adapter.list.add(0, null);
			}

			adapter.notifyDataSetChanged();
		} else {
			adapter.mProgressDialog = new ProgressDialog(adapter.activity);
			adapter.mProgressDialog
					.setMessage(adapter.activity.getResources().getString(R.string.deleting_wait));
			adapter.mProgressDialog.show();

			// The list is not changed here; the record stays until the request succeeds.
			FormPostRequest deleteCheckin = AttendanceApi.deleteSign(adapter.list.get(position).id);
			NetworkManager.getInstance().getLimitedEngine()
					.execute(deleteCheckin, adapter.activity, new DeleteCallback(this));
		}
	}
}
