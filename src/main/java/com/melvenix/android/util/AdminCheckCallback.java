/*
 * Handles the reply of an admin-state request. It first closes the shared loading dialog. On
 * success it opens the colleague-invite screen with the admin flag and the caller's origin tag in
 * a bundle, and on failure it shows the response error as a toast on the same activity.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.os.Bundle;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.invites.InvitesColleaguesActivity;
import com.dornemex.emp.api.AdminStateResponse;

final class AdminCheckCallback extends
		ResultCallback<BaseResponse2> {

	private final String fromWhere;

	private final Activity activity;
	
	AdminCheckCallback(final String fromWhere, Activity activity) {
		super();
		this.fromWhere = fromWhere;
		this.activity = activity;
	}

	@Override
	public void callback(final BaseResponse2 result) {
		LoadingDialog.getInstance().dismiss();
		if (result.isSuccessful()) {
			// The cast assumes the response is an AdminStateResponse, and "IsAdmin" and
			// "fromwhere" are the bundle keys used.
			AdminStateResponse resp = (AdminStateResponse) result;
			if (resp != null) {
				boolean isAdmin = resp.isAdmin;
				Bundle bd = new Bundle();
				bd.putBoolean("IsAdmin", isAdmin);
				bd.putString("fromwhere", fromWhere);
				ActivityNavigator.startActivityWithBundle(activity,
						InvitesColleaguesActivity.class, bd);
			}
		} else {
			ToastUtils.showToast(activity, result.getError());
		}
	}
}
