/*
 * Creates a group for a fixed set of person ids through AsyncExecutor: run sends a
 * CreateGroupRequest, success inspects the response, and fail reports the exception message; each
 * path ends in the GroupCallback when one is set. The response field is only assigned in
 * sendRequest, so success relies on run having been called first on this same object. The String
 * argument given to every method is never used; the ids come from the constructor.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.message.CreateGroupRequest;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

final class GetGroupTask extends AsyncExecutor.Callback<String> {

	final LoginHelper.GroupCallback callback;
	final String[] personIds;
	
	GroupInfoResponse response = null;

	GetGroupTask(LoginHelper.GroupCallback callback, String[] personIds) {
		this.callback = callback;
		this.personIds = personIds;
	}

	public void onFailure(String personId, AbsException e) {
		if (this.callback != null) {
			this.callback.onGroupsFailed(e.getMsg());
		}
	}

	public void onSuccess(String personId) {
		if (response != null && response.isSuccessful()) {
			if (callback != null) {
				callback.onGroupsLoaded(response.getGroup());
			}
		} else {
			if (this.callback != null) {
				this.callback.onGroupsFailed(response.getError());
			}
		}
	}

	public void sendRequest(String personId) throws AbsException {
		CreateGroupRequest request = new CreateGroupRequest();
		response = new GroupInfoResponse();
		// Each id goes into both the request and the response object, which HttpRemoter.send then
		// fills from the reply.
		for (int i = 0; i < personIds.length; i++) {
			request.addUserId(personIds[i]);
			response.addUserId(personIds[i]);
		}
		HttpRemoter.send(request, response);
	}

    @Override
    public void fail(String result, AbsException ex) {
        onFailure(result, ex);
    }

    @Override
    public void run(String result) throws AbsException {
        sendRequest(result);
    }

    @Override
    public void success(String result) {
        onSuccess(result);
    }
}
