/*
 * Handles the server's answer to a reorder request. On success it saves the items held since
 * construction through the fragment's saveAppList; on failure it shows the server's error text in
 * a short toast.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.List;

class AppOrderCallback extends
		ResultCallback<BaseResponse2> {

	final XTApplicationFragment fragment;
	/**
	 * The items that are stored only if the request succeeds.
	 */
	final List items;
	
	AppOrderCallback(XTApplicationFragment fragment, List items){
		this.fragment = fragment;
		this.items = items;
	}
	@Override
	public void callback(BaseResponse2 result) {
		if (result.isSuccessful()) {
			fragment.saveAppList(items);
		} else {
			Toast.makeText(fragment.getActivity(), result.getError(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
