/*
 * Same flow as the login profile callback but for an access token request: its accessToken and
 * tokenSecret go to the auth client and UserPrefs before checkServerConfig, and any error goes to
 * handleLoginException.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.AccessTokenRequest;

final class XauthLoginTokenCallback implements ResponseCallback<AccessTokenRequest> {

    XauthLoginTokenCallback(XauthLoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onSuccess(int reqId, AccessTokenRequest request) {
        // The secret comes from tokenSecret here, whereas the login request supplies it as
        // accessSecret.
        loginActivity.networkManager.getAuthClient()
                .setTokenWithSecret(request.accessToken, request.tokenSecret);
        UserPrefs.saveToken(request.accessToken, request.tokenSecret);

        loginActivity.checkServerConfig();
    }

    @Override
    public void onError(int reqId, AccessTokenRequest request, AbsException ex) {
        loginActivity.handleLoginException(ex);
    }

    final XauthLoginActivity loginActivity;

}
