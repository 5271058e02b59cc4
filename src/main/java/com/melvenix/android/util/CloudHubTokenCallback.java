/*
 * Completes a cloudhub link once a token arrives. The session values are written into the caller's
 * Bundle and encoded onto the builder, which already holds the page prefix. The link is then
 * launched and an analytics event is logged. On failure, the message is toasted, or a fixed
 * fallback when it is empty.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.settings.UserPrefs;

final class CloudHubTokenCallback implements LoginHelper.TokenListener {
    final Bundle params;
    final StringBuilder urlBuilder;
    final Activity activity;

    CloudHubTokenCallback(Bundle params, StringBuilder sb, Activity activity) {
        this.params = params;
        this.urlBuilder = sb;
        this.activity = activity;
    }

    @Override
    public void onTokenReady(final String token, final String tokenSecret) {
        // These puts overwrite any same-named keys the caller supplied.
        params.putString("token", token + "|" + tokenSecret);
        params.putString("appKey", ServerConfig.appKey);
        params.putString("appName", "云之家 Android客户端");
        params.putString("networkId", UserPrefs.getNetworkId());
        urlBuilder.append(CloudHubUtil.buildQueryString(null, params));
        CloudHubUtil.launchAppWithUrl(activity, urlBuilder.toString());
        // 云之家部落点击
        AnalyticsHelper.logEvent(activity, "application_yzj_ok");
    }

    @Override
    public void onTokenFailed(final String message) {
        String msg = message;
        if (TextUtils.isEmpty(msg)) {
            msg = "call GetTokenByAppkeyRequest failed.";
        }
        ToastUtils.showToast(activity, msg);
    }
}
