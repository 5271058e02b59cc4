/*
 * Opens a light app chosen from the chat's function panel. It asks the server for the app's URL,
 * and LightAppOpenCallback opens the page.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;

import com.melvenix.android.ui.view.SessionFunctionPanel;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.LightAppInfo;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.api.LightAppInfoResponse;
import com.dornemex.emp.api.LightAppUrlRequest;

class LightAppClickListener implements SessionFunctionPanel.PersonSelectCallback {

    final ChatActivity chatActivity;

    LightAppClickListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onPersonSelected(LightAppInfo appInfo) {
        LightAppUrlRequest lightAppUrlRequest = new LightAppUrlRequest();
        // The request names the current user's open_eid as mid and the chosen app's id.
        lightAppUrlRequest.setMid(CurrentUser.get().open_eid);
        lightAppUrlRequest.setAppid(appInfo.getAppId());

        // The app's own URL is sent as a parameter only when it is non-empty.
        if (!TextUtils.isEmpty(appInfo.getUrl())) {
            lightAppUrlRequest.setUrlParam(appInfo.getUrl());
        }
        // Errors show a dialog; on success the callback gets the same appInfo, so it can use the
        // app's URL and colours.
        RequestHelper.sendWithErrorDialog(chatActivity, lightAppUrlRequest, new LightAppInfoResponse(),
                new LightAppOpenCallback(this, appInfo));
    }
}
