/*
 * Receives the reply to the share update sent by ClockInManager. Success and failure are both
 * ignored, so a failed share changes no state.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class ShareResponseHandler implements ResponseCallback<FormPostRequest> {

	final ClockInManager owner;
	
	ShareResponseHandler(ClockInManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(int requestId, FormPostRequest result) {
		
	}

	@Override
	public void onFailure(int requestId, FormPostRequest result, AbsException e) {
		
	}
	
}
