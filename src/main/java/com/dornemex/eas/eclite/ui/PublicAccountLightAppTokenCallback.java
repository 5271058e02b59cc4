/*
 * Opens a light app from a public account menu once the token request returns, closing the
 * progress dialog first. A failed request still launches the app's plain URL when it has one, and
 * otherwise shows the error. A successful reply appends the open token, nonce, timestamp, the
 * current user's oId and open_eid, and the public account id as query parameters before launching.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.message.openaccess.PubAccountTokenRequest;
import com.dornemex.eas.eclite.message.openaccess.PubAccountTokenResponse;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class PublicAccountLightAppTokenCallback extends ResultCallback<BaseResponse2> {
    final PublicAccountHistoryActivity activity;
    final AppMenuNode app;
    final ChatMessage2 user;
    final String appId;
    final GroupInfo group;
    final PubAccountTokenRequest accountInfo;

    PublicAccountLightAppTokenCallback(PublicAccountHistoryActivity activity, AppMenuNode app, ChatMessage2 user, String appId, GroupInfo group, PubAccountTokenRequest accountInfo) {
        this.activity = activity;
        this.app = app;
        this.user = user;
        this.appId = appId;
        this.group = group;
        this.accountInfo = accountInfo;
    }

    @Override
    public void callback(BaseResponse2 data) {
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        // On failure, the URL is launched without any token parameters.
        if (!data.isSuccessful()) {
            if (!StringUtil.isBlank(app.getUrl())) {
                if (user != null) {
                }
                LightAppLauncher.launch(activity, app.getUrl(), appId, app.getName(), user, group);
            } else {
                DialogHelper.showMessage(activity, data.getError());
            }
        } else {
            // A successful reply is cast to PubAccountTokenResponse, so the request must yield
            // that type or the cast throws.
            PubAccountTokenResponse response = (PubAccountTokenResponse) data;
            String openToken = response.getOpenToken();
            String nonce = response.getNonce();
            String timeStamp = response.getTimestamp();
            String url = app.getUrl();
            // The separator depends on the URL: "page" gains "?opentoken=...", "page?a=1" gains
            // "&opentoken=...", and "page?" gains "opentoken=..." with no extra separator.
            if (url.contains("?")) {
                if (url.endsWith("?")) {
                    url += ("opentoken=" + openToken + "&nonce=" + nonce + "&timestamp=" + timeStamp + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + accountInfo.getPubAccId());
                } else {
                    url += ("&opentoken=" + openToken + "&nonce=" + nonce + "&timestamp=" + timeStamp + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + accountInfo.getPubAccId());
                }
            } else {
                url += ("?opentoken=" + openToken + "&nonce=" + nonce + "&timestamp=" + timeStamp + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + accountInfo.getPubAccId());
            }
            // Both branches pass the same appId, name, user and group; only the URL differs.
            LightAppLauncher.launch(activity, url, appId, app.getName(), user, group);
        }
    }
}
