/*
 * Handles the server reply to the second-action request started by SecondActionClickListener,
 * reaching the adapter's progress dialog, task store and activity through that listener. On
 * success it closes the dialog, then removes the task from the local store and refreshes the list.
 * On error it closes the dialog and shows a timeout toast.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SecondActionCallback implements ResponseCallback<FormPostRequest> {
	final SecondActionClickListener parentListener;
	SecondActionCallback(SecondActionClickListener parent){
		this.parentListener=parent;
	}
	@Override
	public void onSuccess(int statusCode, FormPostRequest response) {
		// The dialog is one adapter field overwritten by every click, so it may be null or already
		// dismissed by another callback.
		if (parentListener.adapter.mProgressDialog!=null && parentListener.adapter.mProgressDialog.isShowing()) {
			parentListener.adapter.mProgressDialog.dismiss();
		}
		// deleteTodoById returns a row count; zero skips the refresh.
		if(parentListener.adapter.workDao.deleteTodoById(parentListener.item.getTodoId())>0){
			parentListener.adapter.notifyDataSetChanged();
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
