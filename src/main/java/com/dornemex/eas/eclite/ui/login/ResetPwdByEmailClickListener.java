/*
 * Asks the server to send a password reset by email for the stored phone number. The form post
 * runs on the network manager's limited engine, and ResetPwdByEmailResponseListener shows the
 * outcome.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;

class ResetPwdByEmailClickListener implements View.OnClickListener {
    final ECSetPwdActivity activity;

    ResetPwdByEmailClickListener(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FormPostRequest request = ApiRequests.findPasswordByEmail(UserPrefs.getPhoneNumber());
        NetworkManager.getInstance().getLimitedEngine().execute(request, activity, new ResetPwdByEmailResponseListener(this));
    }
}
