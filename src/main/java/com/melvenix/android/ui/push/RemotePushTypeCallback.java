/*
 * Stores the channel name returned for PushHelper.requestRemotePushType when the call succeeds and
 * logs the outcome either way. The cast expects the StringDataResponse that request supplies.
 */
package com.melvenix.android.ui.push;

import com.dornemex.eas.eclite.message.StringDataResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

final class RemotePushTypeCallback extends ResultCallback<BaseResponse2> {
	@Override
	public void callback(BaseResponse2 obj) {
		StringDataResponse sdr = (StringDataResponse) obj;
		String message;
		if (obj.isSuccess()) {
			PushHelper.setPushType(sdr.getData());
			message = "remotePushType Successed";
		} else {
			message = "remotePushType Failed";
		}
		PushHelper.logPushResult(message, obj);
	}
}
