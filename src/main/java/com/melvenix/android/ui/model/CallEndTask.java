/*
 * Ends a group call on the server, then makes the presenter's view leave. run sends an update with
 * the presenter's group and channel ids into the shared mCallResponse, and success reads that same
 * object, so run must finish before success. Only an accepted update clears the local call status
 * and passes an intent carrying it; otherwise, and on fail, the view gets null.
 */
package com.melvenix.android.ui.model;

import android.content.Intent;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ShareplayManager;
import com.dornemex.eas.eclite.message.MCallInfoResponse;
import com.dornemex.eas.eclite.message.MCallUpdateRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class CallEndTask extends AsyncExecutor.Callback<Object> {
	MCallInfoResponse mCallResponse = new MCallInfoResponse();
	final AgoraMeetingPresenter callHelper;

	CallEndTask(AgoraMeetingPresenter presenter) {
		this.callHelper = presenter;
	}

	@Override
	public void fail(Object pid, AbsException e) {
		callHelper.getView().onLeaveIntent(null);
	}

	@Override
	public void run(Object pid) throws AbsException {
		MCallUpdateRequest request = new MCallUpdateRequest();
		request.setGroupId(callHelper.getGroupId());
		request.setChannelId(callHelper.getChannelId());
		request.setStatus(0);// 是否正在通话 0:结束 1:开始
		HttpRemoter.send(request, mCallResponse);
	}

	@Override
	public void success(Object pid) {
		if (mCallResponse.isSuccessful()) {
			callHelper.mGroup.mCallStatus = 0;
			Intent intent = new Intent();
			intent.putExtra("mCallStatus", 0);
			callHelper.getView().onLeaveIntent(intent);
		} else {
			callHelper.getView().onLeaveIntent(null);
		}
		// Runs after either branch, so sharing for the group ends even when the server rejected
		// the update, but not when fail was called.
		ShareplayManager.getInstance()
				.finishAgoraShare(callHelper.getGroupId());
	}
}
