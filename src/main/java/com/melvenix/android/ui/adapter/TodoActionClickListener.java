package com.melvenix.android.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.melvenix.android.base2.MessageKind.MessageAction;
import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request2.TaskRequests;
import com.melvenix.client.R;

class TodoActionClickListener implements View.OnClickListener{
	final WorkListAdapter adapter;
	final TaskMessage item;
	TodoActionClickListener(WorkListAdapter adapter,TaskMessage item){
		this.adapter=adapter;
		this.item=item;
	}
	@Override
	public void onClick(View view) {
		if(adapter.actionType.equals(MessageAction.CREATE)){
			adapter.mProgressDialog = new ProgressDialog(adapter.mActivity);
			adapter.mProgressDialog.setMessage(view.getContext().getResources().getString(R.string.wate_is_proccessing).toString());
			adapter.mProgressDialog.setCanceledOnTouchOutside(false);
			adapter.mProgressDialog.show();
			
			 // The current status is sent as it stands; the local status is swapped only after the
			 // server answers.
			 adapter.currentRequest =TaskRequests.toggleTaskFinish(item.getTodoId(),item.getTaskStatus()); 
			 NetworkManager.getInstance().getLimitedEngine().execute(adapter.currentRequest, adapter.mActivity, new TodoActionCallback(this));
		}
		else
		{
			// Needs both the right list kind and an item with at least one non-null action; the
			// CREATE branch above checks neither the item nor its actions.
			if (	(adapter.actionType.equals(MessageAction.UNDO)
					|| adapter.actionType.equals(MessageAction.IGNORE)) && item!=null && item.getActions() !=null && item.getActions().size()>=1 && item.getActions().get(0)!=null) {
				
				adapter.mProgressDialog = new ProgressDialog(adapter.mActivity);
				adapter.mProgressDialog.setMessage(adapter.mActivity.getResources().getString(R.string.wate_is_proccessing).toString());
				adapter.mProgressDialog.setCanceledOnTouchOutside(false);
				adapter.mProgressDialog.show();
				adapter.currentRequest = TaskRequests.updateTodoStatusRequest(item.getTodoId(),
						adapter.type, item.getActions().get(0).getActId());
				NetworkManager.getInstance().getLimitedEngine().execute(adapter.currentRequest, adapter.mActivity, new UndoActionCallback(this));

			}
		}
	}
}
