/*
 * Receives a network response for the chat and checks whether it succeeded; neither outcome
 * changes the activity or its views.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

 class NetResultCallback extends ResultCallback<BaseResponse2> {
	 final ChatActivity activity;
	 
	 NetResultCallback(final ChatActivity activity) {
		 this.activity = activity;
	 }
	 
	 @Override
	 public void callback(final BaseResponse2 obj) {
		 if (obj.isSuccessful()) {
		 }
	 }
}
