/*
 * Click handler for a row's second action footer: it shows a progress dialog, posts the item's
 * second action id as a status update and hands the reply to SecondActionCallback.
 */
package com.melvenix.android.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request2.TaskRequests;
import com.melvenix.client.R;

class SecondActionClickListener implements View.OnClickListener{
	final WorkListAdapter adapter;
	final TaskMessage item;
	SecondActionClickListener(WorkListAdapter adapter,TaskMessage item){
		this.adapter=adapter;
		this.item=item;
	}
	
	@Override
	public void onClick(View view) {
		// Clicks do nothing unless the item has at least two actions and the second one is
		// non-null.
		if (item!=null && item.getActions() !=null && item.getActions().size()>=2 && item.getActions().get(1)!=null) {
			
			// Each click replaces the adapter's single dialog and current request, so callbacks
			// dismiss whichever dialog was made last.
			adapter.mProgressDialog = new ProgressDialog(adapter.mActivity);
			adapter.mProgressDialog.setMessage(view.getContext().getResources().getString(R.string.wate_is_proccessing).toString());
			adapter.mProgressDialog.setCanceledOnTouchOutside(false);
			adapter.mProgressDialog.show();
			adapter.currentRequest = TaskRequests.updateTodoStatusRequest(item.getTodoId(),
					adapter.type, item.getActions().get(1).getActId());
			NetworkManager.getInstance().getLimitedEngine().execute(adapter.currentRequest, adapter.mActivity, new SecondActionCallback(this));

		}
	}
}
