/*
 * Launches a light app once the public-account token request returns. If the request fails, it
 * launches the app's plain URL, or shows the error when that URL is blank. If it succeeds, it adds
 * opentoken, nonce, timestamp, openid, eid and pubaccid query parameters to the URL. It then
 * launches with the same appUrl, name, message and group.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.message.openaccess.PubAccountTokenRequest;
import com.dornemex.eas.eclite.message.openaccess.PubAccountTokenResponse;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class TodoLightAppTokenCallback extends ResultCallback<BaseResponse2> {
    final ChatMsgTodoActivity activity;

    /**
     * Passed unchanged as the launcher's second URL argument on both the failure and success
     * paths.
     */
    final String appUrl;

    /**
     * Supplies the pubAccId added as the pubaccid parameter.
     */
    final PubAccountTokenRequest accountInfo;

    final GroupInfo group;

    final AppMenuNode lightApp;

    final ChatMessage2 message;

    TodoLightAppTokenCallback(ChatMsgTodoActivity activity, AppMenuNode appMenuNode, String appUrl, ChatMessage2 chatMessage2, GroupInfo groupInfo, PubAccountTokenRequest pubAccountTokenRequest) {
        this.activity = activity;
        this.lightApp = appMenuNode;
        this.appUrl = appUrl;
        this.message = chatMessage2;
        this.group = groupInfo;
        this.accountInfo = pubAccountTokenRequest;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        if (!baseResponse2.isSuccessful()) {
            // A blank URL leaves nothing to open, so the server's error is shown in a dialog
            // instead.
            if (StringUtil.isBlank(this.lightApp.getUrl())) {
                DialogHelper.showMessage(this.activity, baseResponse2.getError());
            } else {
                LightAppLauncher.launch(this.activity, this.lightApp.getUrl(), this.appUrl, this.lightApp.getName(), this.message, this.group);
            }
        } else {
            // A successful response must be a PubAccountTokenResponse, or this cast throws.
            PubAccountTokenResponse pubAccountTokenResponse = (PubAccountTokenResponse) baseResponse2;
            // On this path the URL is used without a blank check, so it must be non-null.
            String url = this.lightApp.getUrl();
            // Append the open token parameters with the separator the URL needs
            if (url.contains("?")) {
                if (!url.endsWith("?")) {
                    // A URL that already has a query, such as "a/b?x=1", gets the parameters after
                    // "&".
                    url = url + "&opentoken=" + pubAccountTokenResponse.getOpenToken() + "&nonce=" + pubAccountTokenResponse.getNonce() + "&timestamp=" + pubAccountTokenResponse.getTimestamp() + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + this.accountInfo.getPubAccId();
                } else {
                    // A URL that ends in "?", such as "a/b?", gets the parameters directly, with
                    // no extra separator.
                    url = url + "opentoken=" + pubAccountTokenResponse.getOpenToken() + "&nonce=" + pubAccountTokenResponse.getNonce() + "&timestamp=" + pubAccountTokenResponse.getTimestamp() + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + this.accountInfo.getPubAccId();
                }
            } else {
                // A URL with no "?", such as "a/b", starts its query with "?opentoken=".
                url = url + "?opentoken=" + pubAccountTokenResponse.getOpenToken() + "&nonce=" + pubAccountTokenResponse.getNonce() + "&timestamp=" + pubAccountTokenResponse.getTimestamp() + "&openid=" + CurrentUser.get().oId + "&eid=" + CurrentUser.get().open_eid + "&pubaccid=" + this.accountInfo.getPubAccId();
            }
            LightAppLauncher.launch(this.activity, url, this.appUrl, this.lightApp.getName(), this.message, this.group);
        }
    }
}
