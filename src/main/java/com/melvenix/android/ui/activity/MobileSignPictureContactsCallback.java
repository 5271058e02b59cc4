/*
 * Receives the result of a contacts lookup and, on success, makes the fetched people the executors
 * of the picture sign-in.
 */
package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.message.PersonListResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.melvenix.android.util.LoadingDialog;

class MobileSignPictureContactsCallback extends ResultCallback<BaseResponse2> {
	final MobileSignTakePictureActivity activity;
	/**
	 * The response whose list is read on success; the callback's own result argument is used only
	 * for its success flag.
	 */
	final PersonListResponse message;

	MobileSignPictureContactsCallback(MobileSignTakePictureActivity activity,
			PersonListResponse message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void callback(BaseResponse2 result) {

		// The loading dialog is dismissed on every result, failed ones included, before success is
		// checked.
		LoadingDialog.getInstance().dismiss();
		if (result.isSuccessful()) {
			activity.executors = message.list;
			activity.showExecutors(activity.executors);
			activity.recordExecutorIds(activity.executors);
		}
	}
}
