/*
 * Receives the profile response requested by ContactActionHandler.loadUserInfo. A response with
 * JSON is parsed into a UserInfo, stored in the owner's mUser and handed, with the owner's
 * progress dialog and context, to ActivityNavigator.openSessionWithUser. A parse exception or a
 * failed request shows the conn_timeout toast.
 */
package com.melvenix.android.util;

import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.client.R;

class UserLookupCallback implements ResponseCallback<JsonRequest> {
	final ContactActionHandler owner;
	
	UserLookupCallback(final ContactActionHandler owner) {
		this.owner = owner;
		
	}

	@Override
	public void onSuccess(int rspCode, JsonRequest response) {
		// A success with no JSON body does nothing, not even a toast.
		if (response.jsonObject != null) {
			try {
				owner.mUser = new UserInfo(response.jsonObject);
				ActivityNavigator.openSessionWithUser(owner.progressDialog,owner.mContext, owner.mUser);
			} catch (WeiboException e) {
				ToastUtils.showToast(owner.mContext, owner.mContext.getResources().getString(R.string.conn_timeout));
			}
		}
	}

	@Override
	public void onFailure(int errCode, JsonRequest response, AbsException te) {
		ToastUtils.showToast(owner.mContext, owner.mContext.getResources().getString(R.string.conn_timeout));
	}

}
