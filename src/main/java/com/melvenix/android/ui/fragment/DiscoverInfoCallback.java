/*
 * Stores the boss-talk settings from an invite-setting response and tells the DiscoverFragment to
 * redraw. The loading dialog is dismissed for every response. Only a successful response writes to
 * AppSettings and then posts an empty message 0 to the fragment's handler, which applies the
 * settings to the views.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.InviteSettingResponse;

class DiscoverInfoCallback extends ResultCallback<BaseResponse2> {
    final DiscoverFragment fragment;

    DiscoverInfoCallback( final DiscoverFragment fragment ) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void callback( final BaseResponse2 response ) {
        LoadingDialog.getInstance().dismiss();
        if (response.isSuccessful()) {

            InviteSettingResponse isResp = (InviteSettingResponse) response;
            String bossId = isResp.bossTalkShow;
            String bossName = isResp.bossTalkName;
            // The show flag is true exactly when bossTalkShow is non-empty; the name is stored as
            // received.
            AppSettings.setBossTalkShow(!CommonUtils.isEmptyOrNull(bossId));
            AppSettings.setBossTalkName(bossName);
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
