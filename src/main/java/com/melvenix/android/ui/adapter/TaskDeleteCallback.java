/*
 * Handles the reply to the delete request started by TaskDeleteClickListener, reaching the adapter
 * through that listener. Success removes the task from the local store and refreshes the list
 * before closing the progress dialog. Failure closes the dialog and shows a timeout toast.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class TaskDeleteCallback implements ResponseCallback<FormPostRequest> {
	final TaskDeleteClickListener parentListener;
	TaskDeleteCallback(TaskDeleteClickListener parent){
		this.parentListener=parent;
	}
	@Override
	public void onSuccess(int statusCode, FormPostRequest response) {
		// deleteTodoById returns a count, and a refresh is asked for only when at least one row
		// went, so a task already gone leaves the list untouched.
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
