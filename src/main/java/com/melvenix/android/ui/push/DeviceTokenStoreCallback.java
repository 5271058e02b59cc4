/*
 * Reports the outcome of sending a device token to the server only by writing an info log line
 * under the PushHelper tag. The tag and request arguments are not read, and nothing is retried or
 * stored.
 */
package com.melvenix.android.ui.push;

import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.ChainedRequest;
import com.dornemex.eas.eclite.ui.util.DebugLog;

final class DeviceTokenStoreCallback implements ResponseCallback<ChainedRequest> {
	@Override
	public void onSuccess(int tag, ChainedRequest request) {
		DebugLog.info(PushHelper.TAG, "store deviceToke success.");
	}

	@Override
	public void onError(int tag, ChainedRequest request, AbsException t) {
		DebugLog.info(PushHelper.TAG, "store deviceToke fail." + t.msg);
	}
}
