/*
 * Runs one submission from submitSign on the AsyncExecutor. run starts the attachment upload that
 * matches the sign's clockInType. success or fail then reports to the caller's SignCallback, which
 * may be null. "auto" and unknown types start nothing.
 */
package com.zenleMex.checkin.share2;

import com.melvenix.android.model.SignInInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

class RetryCallback extends AsyncExecutor.Callback<Object> {

	final OfflineSignSync owner;

	final OfflineSignSync.SignCallback callback;
	final SignInInfo sign;

	RetryCallback(OfflineSignSync owner, OfflineSignSync.SignCallback callback,
			final SignInInfo sign) {

		this.owner = owner;

		this.callback = callback;
		this.sign = sign;
	}

	@Override
	public void run(Object res) throws AbsException {
		if ("photo".equals(sign.clockInType)) {
			owner.uploadPhotoAttachments(sign);
		} else if ("manual".equals(sign.clockInType)) {
			owner.uploadManualAttachments(sign);
		} else if ("auto".equals(sign.clockInType)) {
		}
	}

	@Override
	public void success(Object res) {
		// Success is reported only while the owner holds a lastResult. Otherwise the caller gets
		// 102, the same code fail uses.
		if (owner.lastResult != null) {
			if (callback != null) {
				callback.onSuccess(owner.lastResult);
			}
		} else if (callback != null) {
			callback.onError(102);
		}
	}

	@Override
	public void fail(Object res, AbsException e) {
		if (callback != null) {
			callback.onError(102);
		}
	}
}
