/*
 * Handles broadcasts for PublicAccountHistoryActivity by matching the intent action. A light app
 * share finishes the activity, and the two network actions hide or show its contentView.
 * getAction() is dereferenced for every comparison, so each delivered intent must carry an action.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvenix.android.util.LogUtil;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;

class ChatActivityReceiver2 extends BroadcastReceiver {
    final PublicAccountHistoryActivity activity;

    ChatActivityReceiver2(PublicAccountHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.dornemex.xt.chatactivity_close")) {
            Bundle bundle = intent.getExtras();
            bundle.getString("groupId");
        } else if (intent.getAction().equals("light_app_share_chat")) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } else if (intent.getAction().equals("com.dornemex.xt.net_state")) {
            // The null check covers a contentView that has not been set. When it is present, it is
            // hidden while connected and shown while offline, so it is visible only without a
            // network.
            if (activity.contentView != null) {
                if (NetworkStateReceiver.isNetworkConnected()) {
                    activity.contentView.setVisibility(View.GONE);
                } else {
                    activity.contentView.setVisibility(View.VISIBLE);
                }
            }
        } else if (intent.getAction().equals("com.dornemex.network.connect.success")) {
            LogUtil.info("ChatActivity", "[ACTION_NETWORK_CONNECTED]网络连接成功");
            // This action can only hide the view, never show it, and setVisibility is skipped when
            // the view is already GONE.
            if (activity.contentView != null && activity.contentView.getVisibility() != View.GONE) {
                activity.contentView.setVisibility(View.GONE);
            }
        }
    }
}
