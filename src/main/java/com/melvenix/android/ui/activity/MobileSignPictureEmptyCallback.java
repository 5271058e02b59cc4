/*
 * Response handler whose callback ignores the response, so a request given this handler changes
 * nothing in the picture sign-in activity when it completes.
 */
package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class MobileSignPictureEmptyCallback extends ResultCallback<BaseResponse2> {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureEmptyCallback(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(BaseResponse2 response) {
	}
}
