/*
 * Receives the invite-setting response fetched for the boss-talk entry of a DiscoverFragment and
 * opens the matching screen. The loading dialog is dismissed for every response; a failed response
 * does nothing else. With no boss id, the fragment opens MelveNixAgreementActivity on a fixed
 * page. With an id, it opens a one-to-one chat: through ActivityNavigator when the shell session
 * needs sync, otherwise by starting ChatActivity for a result with request code 1.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;

import com.melvenix.android.ui.activity.MelveNixAgreementActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.InviteSettingResponse;
import com.dornemex.emp.shell.prefs.ShellSession;

class BossSpeakCallback extends ResultCallback<BaseResponse2> {
    final DiscoverFragment fragment;

    BossSpeakCallback( final DiscoverFragment fragment ) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void callback( final BaseResponse2 response ) {
        LoadingDialog.getInstance().dismiss();
        if (response.isSuccessful()) {
            // The cast assumes that a successful response is an InviteSettingResponse; any other
            // subtype would throw ClassCastException here.
            InviteSettingResponse isResp = (InviteSettingResponse) response;
            String bossid = isResp.bossTalkShow;

            Intent mIntent = new Intent();
            // An empty or null bossTalkShow falls back to the fixed page, titled with the
            // boss_speek string.
            if (CommonUtils.isEmptyOrNull(bossid)) {
                mIntent.setClass(fragment.mActivity, MelveNixAgreementActivity.class);
                mIntent.putExtra("intent_url_from", "http://portal.example/public/v4/lbkj/list.html");
                mIntent.putExtra("intent_title_from", fragment.getString(R.string.boss_speek));
                fragment.startActivity(mIntent);
            } else {
                // Both chat routes pass the same boss id; only the way the chat is launched
                // differs.
                if (ShellSession.getInstance().isNeedSync()) {
                    ActivityNavigator.openPersonChat(fragment.mActivity, fragment.getString(R.string.boss_speek), bossid);
                } else {
                    mIntent.setClass(fragment.mActivity, ChatActivity.class);
                    mIntent.putExtra("userId", bossid);
                    fragment.startActivityForResult(mIntent, 1);

                }
            }

        }
    }
}
