package com.melvenix.android.util;

import android.text.TextUtils;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.base2.AppConfig;

/**
 * Finds the token pair of the logged-in session when none is stored (the pair the last login
 * exchanged), stores it and hands it to the listener; without a session the listener is told it
 * failed.
 */
final class TokenFetchTask extends AsyncExecutor.Callback<Object> {
    final LoginHelper owner;
    final LoginHelper.TokenListener listener;
    private String token;
    private String tokenSecret;

    TokenFetchTask(LoginHelper owner, LoginHelper.TokenListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run(Object param) throws AbsException {
        token = AppSession.getToken();
        tokenSecret = AppSession.getTokenSecret();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tokenSecret)) {
            token = LoginFlowUtil.token;
            tokenSecret = LoginFlowUtil.tokenSecret;
        }
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tokenSecret)) {
            throw new AbsException("no token: not logged in");
        }
        AppConfig.UserPrefs.saveToken(token, tokenSecret);
    }

    @Override
    public void success(Object param) {
        if (listener != null) {
            listener.onTokenReady(token, tokenSecret);
        }
    }

    @Override
    public void fail(Object param, AbsException e) {
        if (listener != null) {
            listener.onTokenFailed(e.getMessage());
        }
    }
}
