/*
 * Handles the server's answer to a delete request started by DeleteClickListener, and reaches the
 * adapter's list, DAO and dialog through that listener. On success it removes the record locally,
 * broadcasts the new count and refreshes the rows. On error it dismisses the dialog and shows a
 * timeout toast.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class DeleteCallback implements ResponseCallback<FormPostRequest> {
	final DeleteClickListener deleteListener;

	DeleteCallback(DeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public void onSuccess(int httpCode, FormPostRequest request) {
		if (deleteListener.adapter.mProgressDialog != null
				&& deleteListener.adapter.mProgressDialog.isShowing()) {
			deleteListener.adapter.mProgressDialog.dismiss();
		}
		// The position was captured when the row was built, so the size and null checks cover a
		// list that changed in the meantime; if they fail, only the refresh runs.
		if (deleteListener.adapter.list != null
				&& deleteListener.adapter.list.size() > deleteListener.position
				&& deleteListener.adapter.list.get(deleteListener.position) != null) {
			deleteListener.adapter.checkinDao
					.deleteById(deleteListener.adapter.list.get(deleteListener.position).id);
			deleteListener.adapter.list.remove(deleteListener.position);

			Intent intent = new Intent();
			// The broadcast carries the count after removal and before the null marker is added,
			// so deleting the last record sends 0.
			intent.putExtra("sign_count", deleteListener.adapter.list.size());
			intent.setAction("android.intent.action.updateSignCountReceiver");
			deleteListener.adapter.activity.sendBroadcast(intent);

			if (deleteListener.adapter.list.size() == 0) {
				deleteListener.adapter.list.add(0, null);
			}
		}
		deleteListener.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int httpCode, FormPostRequest request, AbsException ex) {
		if (deleteListener.adapter.mProgressDialog != null
				&& deleteListener.adapter.mProgressDialog.isShowing()) {
			deleteListener.adapter.mProgressDialog.dismiss();
		}
		ToastUtils.showToastWithDuration(deleteListener.adapter.activity,
				deleteListener.adapter.activity.getString(R.string.conn_timeout), 0);
	}
}
