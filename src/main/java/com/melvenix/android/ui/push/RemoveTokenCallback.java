/*
 * Only logs whether the server removed the token sent by resetPushRegistration. No local state
 * changes.
 */
package com.melvenix.android.ui.push;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

final class RemoveTokenCallback extends ResultCallback<BaseResponse2> {
	@Override
	public void callback(BaseResponse2 obj) {
		PushHelper.logPushResult(obj.isSuccess() ? "RemoveDeviceToken Successed" : "RemoveDeviceToken Failed", obj);
	}
}
