package com.melvenix.android.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request2.TaskRequests;
import com.melvenix.client.R;

class TaskDeleteClickListener implements View.OnClickListener{
	final WorkListAdapter adapter;
	final TaskMessage item;
	TaskDeleteClickListener(WorkListAdapter adapter,TaskMessage item){
		this.adapter=adapter;
		this.item=item;
	}
	@Override
	public void onClick(View view) {
		// A null item makes the tap a no-op, with no dialog.
		if (item!=null) {
			
			// Stored on the adapter rather than locally, because TaskDeleteCallback reaches the
			// dialog through the adapter to dismiss it on success or error.
			adapter.mProgressDialog = new ProgressDialog(adapter.mActivity);
			adapter.mProgressDialog.setMessage(adapter.mActivity.getResources().getString(R.string.wate_is_proccessing).toString());
			adapter.mProgressDialog.setCanceledOnTouchOutside(false);
			adapter.mProgressDialog.show();
			
			// Each tap overwrites the adapter's currentRequest with the newest request.
			adapter.currentRequest = TaskRequests.deleteTaskRequest(item.getTodoId());
			NetworkManager.getInstance().getLimitedEngine().execute(adapter.currentRequest, adapter.mActivity, new TaskDeleteCallback(this));


		}
	}
}
