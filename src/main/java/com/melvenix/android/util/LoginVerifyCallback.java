/*
 * Ends a token authorization: the loading dialog is dismissed only if the caller showed it, then
 * the returned status string goes to the optional RegisterResultListener.
 */
package com.melvenix.android.util;

import android.content.Context;

final class LoginVerifyCallback implements LoginHelper.AuthCallback {
    final Context context;
    /**
     * Must match the showLoadingDialog value that opened the dialog.
     */
    final boolean showLoading;
    final DeepLinkHandler.RegisterResultListener listener;

    LoginVerifyCallback(Context context, boolean showLoading, DeepLinkHandler.RegisterResultListener listener) {
        this.context = context;
        this.showLoading = showLoading;
        this.listener = listener;
    }

    @Override
    public void onAuthCode(final String statusCode) {
        if (showLoading) {
            LoadingDialog.getInstance().dismiss();
        }
        if (listener != null) {
            listener.onResult(statusCode);
        }
    }
}
