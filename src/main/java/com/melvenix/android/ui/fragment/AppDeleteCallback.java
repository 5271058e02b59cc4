/*
 * Handles the server's answer to an app deletion. On success it posts message 2 to the fragment's
 * handler, which AppHandler turns into removeCurrentApp, and shows a long toast. On failure it
 * only shows an error toast.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class AppDeleteCallback extends
		ResultCallback<BaseResponse2> {

	final XTApplicationFragment fragment;

	AppDeleteCallback(XTApplicationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(BaseResponse2 result) {
		if (result.isSuccessful()) {
			// Removal is queued through the handler, so it runs after this callback returns.
			fragment.handler.sendEmptyMessage(2);
			Toast.makeText(fragment.getActivity(),
					fragment.getString((R.string.yuanchengshanchuyichenggong)),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.getActivity(),
					fragment.getString((R.string.yiluoyichangshanchushibai)),
					Toast.LENGTH_LONG).show();
		}

	}
}
