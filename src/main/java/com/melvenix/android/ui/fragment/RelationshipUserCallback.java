/*
 * Handles the response for one page of related users in the relationship fragment. On success it
 * hides the content layout and parses the JSON object into the fragment's pageResult. It then
 * updates the footer and the list for the requested page. A parse error, or a failed request,
 * shows a no-connection toast.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;

class RelationshipUserCallback implements
		ResponseCallback<JsonRequest> {

	final UserInfoRelationshipFragment fragment;
	final int page;

	RelationshipUserCallback(UserInfoRelationshipFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onSuccess(int tag, JsonRequest response) {
		fragment.contentLayout.setVisibility(View.GONE);
		try {
			fragment.pageResult = UserInfo.constructUser(response.jsonObject
					.toString());
			fragment.updateFooterState();
			fragment.updateList(page);
		} catch (WeiboException e) {
			com.melvenix.android.util.ToastUtils
					.showToastById(EContactApplication.getContext(), R.string.no_connection,
							1);
		}
		// Only page 0 ends the refresh indicator; later pages leave it as it is.
		if (page == 0)
			fragment.refreshLayout.setRefreshComplete();
	}

	@Override
	public void onFail(int tag, JsonRequest response, AbsException msg) {
		com.melvenix.android.util.ToastUtils.showToastById(EContactApplication.getContext(),
				R.string.no_connection, 1);
		if (page == 0)
			fragment.refreshLayout.setRefreshComplete();
	}

}
