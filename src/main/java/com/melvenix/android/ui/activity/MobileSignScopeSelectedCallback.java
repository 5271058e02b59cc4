/*
 * Handles the server reply after the scope choice is sent. Success turns the whole-network flag
 * and the selected ids into a list of Group objects and returns it. Failure shows a timeout
 * message and keeps the screen open.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Group;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class MobileSignScopeSelectedCallback implements ResponseCallback<FormPostRequest> {
	final MobileSignScopeActivity activity;

	MobileSignScopeSelectedCallback(MobileSignScopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, FormPostRequest request) {
		if (activity.mProgressDialog != null
				&& activity.mProgressDialog.isShowing()) {
			activity.mProgressDialog.dismiss();
		}

		if (activity.selectedGroups == null) {
			activity.selectedGroups = new ArrayList<Group>();
		}

		// The whole network is added first as a synthetic group with id "-1", the same id the
		// groups callback treats as the whole network.
		if (activity.includeAll) {
			Group g = new Group();
			g.setId("-1");
			g.setName(activity.getResources().getString(R.string.weibo_hall));
			activity.selectedGroups.add(g);
		}

		// Ids are resolved against groups in selectedIds order and appended after any groups
		// already in selectedGroups.
		if (activity.selectedIds != null) {
			for (String gId : activity.selectedIds) {
				for (Group group : activity.groups) {
					if (gId.equals(group.getId())) {
						activity.selectedGroups.add(group);
					}
				}
			}
		}

		activity.returnResult();
	}

	@Override
	public void onError(int statusCode, FormPostRequest request,
			AbsException e) {
		if (activity.mProgressDialog != null
				&& activity.mProgressDialog.isShowing()) {
			activity.mProgressDialog.dismiss();
		}
		ToastUtils.showToastWithDuration(activity, activity.getString(R.string.conn_timeout), 0);
	}
}
