/*
 * Accepts a server response for the application fragment and ignores it. The success and failure
 * branches are both empty.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class AppNoopCallback extends
		ResultCallback<BaseResponse2> {

	final XTApplicationFragment fragment;
	
	AppNoopCallback(XTApplicationFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void callback(BaseResponse2 result) {
		if (result.isSuccessful()) {

		} else {

		}
	}
}
