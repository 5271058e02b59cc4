/*
 * Turns the server's light-app reply into an Intent for NewsWebViewActivity. It builds the page
 * URL with the ticket and the chat's identifiers.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.LightAppInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.LightAppInfoResponse;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;

class LightAppOpenCallback extends ResultCallback<BaseResponse2> {

    final LightAppClickListener parentListener;
    final LightAppInfo appInfo;

    LightAppOpenCallback(LightAppClickListener parentListener, LightAppInfo appInfo) {
        this.parentListener = parentListener;
        this.appInfo = appInfo;
    }

    @Override
    public void callback(BaseResponse2 baseResponse) {
        LightAppInfoResponse response = (LightAppInfoResponse) baseResponse;
        String url;
        // The app's own URL wins. The ticket is joined with "&" when a query already exists, so
        // "a?b=1" becomes "a?b=1&ticket=T", and "a" becomes "a?ticket=T".
        if (!TextUtils.isEmpty(appInfo.getUrl())) {
            url = appInfo.getUrl() + (appInfo.getUrl().contains("?") ? "&" : "?")
                    + "ticket=" + response.getTicket();
        } else if (!TextUtils.isEmpty(response.getUrl())) {
            // Without a URL of its own the app opens the page that the server answers, ticket
            // included.
            url = response.getUrl().contains("?") ? response.getUrl()
                    : response.getUrl() + "?ticket=" + response.getTicket();
        } else {
            // With no URL from either source, no page is opened.
            return;
        }

        Intent intent = new Intent(parentListener.chatActivity, NewsWebViewActivity.class);
        // The extra parameters are always added with "&", which relies on each branch above
        // leaving a "?" in the URL.
        intent.putExtra("webviewUrl", url + "&groupId="
                + parentListener.chatActivity.groupId
                + "&userId=" + CurrentUser.get().id
                + "&openId=" + CurrentUser.get().openId
                + "&eid=" + CurrentUser.get().open_eid);
        // The progress bar colour, title bar colour and title come from the app info, not from the
        // server reply.
        intent.putExtra("prograssBarBgColor", appInfo.getProcColor());
        intent.putExtra("titleBgcolor", appInfo.getTitleBarColor());
        intent.putExtra("titleName", appInfo.getLightAppTitle());
        parentListener.chatActivity.startActivity(intent);
    }
}
