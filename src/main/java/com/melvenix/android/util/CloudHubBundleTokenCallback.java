/*
 * Handles the token result for launching a given app URL. On success, the URL and an encoded query
 * of token, app key, app name and network id are appended to the builder and launched. On failure,
 * a toast shows the message.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.settings.UserPrefs;

final class CloudHubBundleTokenCallback implements LoginHelper.TokenListener {
    final StringBuilder urlBuilder;
    final String url;
    final Activity activity;

    CloudHubBundleTokenCallback(StringBuilder urlBuilder, String appUrl, Activity activity) {
        this.urlBuilder = urlBuilder;
        this.url = appUrl;
        this.activity = activity;
    }

    @Override
    public void onTokenReady(final String token, final String tokenSecret) {
        Bundle params = new Bundle();
        // Token and secret are joined with a pipe, so abc and xyz become abc|xyz.
        params.putString("token", token + "|" + tokenSecret);
        params.putString("appKey", ServerConfig.appKey);
        params.putString("appName", "云之家 Android客户端");
        params.putString("networkId", UserPrefs.getNetworkId());
        urlBuilder.append(CloudHubUtil.buildQueryString(url, params));
        CloudHubUtil.launchAppWithUrl(activity, urlBuilder.toString());
    }

    @Override
    public void onTokenFailed(final String message) {
        String msg = message;
        // A null or empty message falls back to a fixed text.
        if (TextUtils.isEmpty(msg)) {
            msg = "call GetTokenByAppkeyRequest failed.";
        }
        ToastUtils.showToast(activity, msg);
    }
}
