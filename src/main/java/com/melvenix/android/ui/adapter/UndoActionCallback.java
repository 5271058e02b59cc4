/*
 * Handles the reply to the first-action status update sent from a pending or ignored list. Success
 * deletes the task from the local store and refreshes the list when a row was removed, then closes
 * the shared progress dialog. Failure closes the dialog and shows a timeout toast.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class UndoActionCallback implements ResponseCallback<FormPostRequest> {
	final TodoActionClickListener parentListener;
	UndoActionCallback(TodoActionClickListener parentListener){
		this.parentListener=parentListener;
	}

	@Override
	public void onSuccess(int statusCode, FormPostRequest response) {
		// A zero count from the store skips the refresh.
		if(parentListener.adapter.workDao.deleteTodoById(parentListener.item.getTodoId())>0){
			parentListener.adapter.notifyDataSetChanged();
		}
		if (parentListener.adapter.mProgressDialog!=null && parentListener.adapter.mProgressDialog.isShowing()) {
			parentListener.adapter.mProgressDialog.dismiss();
		}
		
	}

	@Override
	public void onError(int statusCode, FormPostRequest request, AbsException e) {
		if (parentListener.adapter.mProgressDialog!=null && parentListener.adapter.mProgressDialog.isShowing()) {
			parentListener.adapter.mProgressDialog.dismiss();
		}
		ToastUtils.showToastWithDuration(parentListener.adapter.mActivity,  parentListener.adapter.mActivity
				.getString(R.string.conn_timeout), 0);
		
	}
}
