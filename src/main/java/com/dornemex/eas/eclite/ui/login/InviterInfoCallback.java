/*
 * Handles the reply to the request for the inviter's profile on the register screen. Both outcomes
 * first dismiss the progress dialog if it is showing. On success, a non-null JSON body is parsed
 * into a LoginResponse and stored as the session account. That account is read back into
 * inviterUserInfo and shown as portrait, invitation text and company name. On error, a toast
 * appears unless the activity is finishing.
 */
package com.dornemex.eas.eclite.ui.login;

import android.widget.ImageView;

import com.melvenix.android.model.LoginResponse;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.util.SessionState;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;

class InviterInfoCallback implements ResponseCallback<com.melvenix.android.network.JsonRequest> {
	final ECRegisterActivity activity;

	InviterInfoCallback(ECRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int id, com.melvenix.android.network.JsonRequest request) {
		// Dismissing first means the dialog closes even when the body is null or fails to parse.
		if ((this.activity.mProgressDialog != null) && (this.activity.mProgressDialog.isShowing())) {
			this.activity.mProgressDialog.dismiss();
		}
		if (request.jsonObject != null) {
			try {
				// Replaces whatever account SessionState held with the data parsed from this
				// reply.
				SessionState.getInstance().setAccount(new LoginResponse(request.jsonObject));
			} catch (WeiboException e) {
				// A parse failure returns silently, leaving inviterUserInfo and the views as they
				// were.
				return;
			}
			// The account is read back from SessionState after a successful set, and views are
			// filled only when it is non-null.
			this.activity.inviterUserInfo = SessionState.getInstance().getAccount();
			if (this.activity.inviterUserInfo != null) {
				ImageLoaderUtils.display(this.activity.activity, this.activity.inviterUserInfo.photoPath,
						(ImageView) this.activity.invitedPortrait, R.drawable.login_tip_logo);
				this.activity.inviterNameView.setText(this.activity.getResources().getString(R.string.invite_to_join, this.activity.inviterUserInfo.username));
				this.activity.invitedNetworkView.setText(this.activity.inviterUserInfo.companyName);
			}
		}
	}

	@Override
	public void onError(int id, com.melvenix.android.network.JsonRequest request, AbsException exception) {
		if ((this.activity.mProgressDialog != null) && (this.activity.mProgressDialog.isShowing())) {
			this.activity.mProgressDialog.dismiss();
		}
		if (!this.activity.isFinishing()) {
			ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.loading_personinfo_failed));
		}
	}
}
