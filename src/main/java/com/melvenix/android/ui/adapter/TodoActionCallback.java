/*
 * Handles the reply to the finish-toggle request for a created task. On success it swaps the
 * item's status locally, writes the item back through the task store and refreshes the list, then
 * closes the progress dialog. On failure it only closes the dialog and shows a timeout toast, so
 * the item keeps its old status.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class TodoActionCallback implements ResponseCallback<FormPostRequest> {
	final TodoActionClickListener parentListener;
	TodoActionCallback(TodoActionClickListener parentListener){
		this.parentListener=parentListener;
	}
	@Override
	public void onSuccess(int statusCode, FormPostRequest response) {
		 // Flips only "30" and "50", and leaves other values unchanged. The flipped item is stored,
		 // so the row built from the cursor shows it.
		 if(parentListener.item.getTaskStatus().equals("30")){
			 parentListener.item.setTaskStatus("50");
		 }else if(parentListener.item.getTaskStatus().equals("50")){
			 parentListener.item.setTaskStatus("30");
			 
		 }
		 // Runs for every status, so an item that was neither "30" nor "50" is written back
		 // unchanged.
		 parentListener.adapter.workDao.updateTodo(parentListener.item);
         parentListener.adapter.notifyDataSetChanged();
		 if (parentListener.adapter.mProgressDialog!=null && parentListener.adapter.mProgressDialog.isShowing()) {
				parentListener.adapter.mProgressDialog.dismiss();
			}
	}

	@Override
	public void onError(int statusCode, FormPostRequest request, AbsException e) {
		// The dialog may be null or already closed by another row's callback, hence both checks.
		if (parentListener.adapter.mProgressDialog!=null && parentListener.adapter.mProgressDialog.isShowing()) {
			parentListener.adapter.mProgressDialog.dismiss();
		}
		ToastUtils.showToastWithDuration(parentListener.adapter.mActivity,  parentListener.adapter.mActivity
				.getString(R.string.conn_timeout), 0);
		
	}
}
