/*
 * Completes a login request: on success it installs the returned token and secret on the auth
 * client, saves them with UserPrefs and moves on to the activity's checkServerConfig; on failure
 * the exception goes to handleLoginException.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.LoginRequest;

final class XauthLoginProfileCallback implements ResponseCallback<LoginRequest> {

    XauthLoginProfileCallback(XauthLoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onSuccess(int reqId, LoginRequest request) {
        // The token is set on the client and saved before checkServerConfig is called, so it is in
        // place for that next step.
        loginActivity.networkManager.getAuthClient()
                .setTokenWithSecret(request.accessToken, request.accessSecret);
        UserPrefs.saveToken(request.accessToken, request.accessSecret);

        loginActivity.checkServerConfig();
    }

    @Override
    public void onError(int reqId, LoginRequest request, AbsException ex) {
        loginActivity.handleLoginException(ex);
    }

    final XauthLoginActivity loginActivity;

}
