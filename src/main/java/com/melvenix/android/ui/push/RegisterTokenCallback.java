/*
 * Completes the registration started by PushHelper.registerTokenWithServer. On success it stores
 * the server's recommended channel, which needs the RecommendResponse sent with that request, and
 * the token captured at construction. Either way it logs the result and passes the success flag to
 * the callback, which must not be null.
 */
package com.melvenix.android.ui.push;

import com.dornemex.eas.eclite.message.RecommendResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

final class RegisterTokenCallback extends ResultCallback<BaseResponse2> {
	RegisterTokenCallback(String deviceToken, PushHelper.PushCallback callback) {
		this.deviceToken = deviceToken;
		this.callback = callback;
	}

	final String deviceToken;
	final PushHelper.PushCallback callback;

	@Override
	public void callback(BaseResponse2 obj) {
		String msg;
		if (obj.isSuccess()) {
			PushHelper.setPushType(((RecommendResponse) obj).getRecommend());
			PushHelper.setDeviceToken(deviceToken);
			msg = "RegDeviceToken Successed";
		} else {
			msg = "RegDeviceToken Failed";
		}
		PushHelper.logPushResult(msg, obj);
		callback.onResult(obj.isSuccess());
	}
}
