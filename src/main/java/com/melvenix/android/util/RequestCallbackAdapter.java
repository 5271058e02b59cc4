/*
 * Bridges a LoginListener to LoginHelper.AuthCallback. shouldSkipDialog keeps the base behaviour,
 * and onError passes the error of an unsuccessful response to the callback when one was given.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

class RequestCallbackAdapter extends com.dornemex.emp.auth.LoginHelper.LoginListener {
	
	
	final LoginHelper.AuthCallback listener;
	final LoginHelper owner;
	RequestCallbackAdapter(LoginHelper owner, LoginHelper.AuthCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	@Override
	public boolean shouldSkipDialog() {
		return super.shouldSkipDialog();
	}

	@Override
	public boolean onError(BaseResponse2 resp) {
		if (!resp.isSuccessful() ) {
			if (listener != null) {
				listener.onAuthCode(resp.getError());
			}
		}
		// Returns true for every response, successful or not, with or without a listener.
		return true;
	}

}
