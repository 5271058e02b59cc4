/*
 * Closes the progress dialog passed in at construction when the share request finishes, then
 * toasts either a share-success or a connection-timeout message. Both outcomes dismiss the dialog
 * first, so the spinner does not stay up after a reply arrives.
 */
package com.melvenix.android.ui.activity;

import android.app.ProgressDialog;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class VoteShareCallback implements ResponseCallback<FormPostRequest> {

	final VoteDetailActivity activity;
	final ProgressDialog progressDialog;

	VoteShareCallback(VoteDetailActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onSuccess(int id, FormPostRequest request) {
		progressDialog.dismiss();
		ToastUtils.showToastSimple(activity, activity.getResources().getString(R.string.share_success));
	}

	@Override
	public void onFailure(int id, FormPostRequest request, AbsException e) {
		progressDialog.dismiss();
		// Failure shows the same timeout text whatever the exception carries.
		ToastUtils.showToastSimple(activity, activity.getString(R.string.conn_timeout));
	}

}
