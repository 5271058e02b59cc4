/*
 * Receives the portal list response. It hides the recommend loading layout whatever the outcome.
 * On success it casts the result to GetPortalListResponse and passes its portals to the fragment's
 * saveAppList; on failure the current list is left as it is.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.eas.eclite.message.GetPortalListResponse;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.List;

class AppListCallback extends
		ResultCallback<BaseResponse2> {

	final XTApplicationFragment fragment;
	
	AppListCallback(XTApplicationFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void callback(BaseResponse2 result) {
		fragment.recommendLoadingLayout.setVisibility(View.GONE);
		if (result.isSuccessful()) {
			GetPortalListResponse resp = (GetPortalListResponse) result;
			List<AppInfo> portals = resp.getPortals();
			fragment.saveAppList(portals);
		}
	}

}
